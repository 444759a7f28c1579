// Engine state read by Mid and GameLayout
public final class GameEngine {
	public static final int statusHeight = 14;

	public static int mode = 0;
	public static int pendingMode;
	public static boolean busy;
	// Index 1 is the music switch
	public static boolean[] soundFlags = { true, true };

	// The game's one SoundManager; it loads the sounds when the engine is first used
	public static SoundManager sound = new SoundManager();

	public static void setMode( int newMode ) {
		mode = newMode;
	}
}
