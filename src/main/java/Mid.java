/*
 * MIDlet entry point that shows a new GameCanvas and sends both pairs of platform lifecycle
 * callbacks into two synchronized methods, prepareToResume and prepareToPause, which share the
 * static paused flag. Because each method checks and flips that flag first, a repeated pause or
 * resume notification does nothing. Pausing may save the game, stops the theme, and in mode 50
 * moves the game to mode 10 with pending mode 1. Resuming may restart the looped theme.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mid extends MIDlet {
	public static boolean paused = true;
	public static boolean ready = false;

	public Mid() {
		Display.getDisplay( this ).setCurrent( new GameCanvas( this ) );
	}

	public synchronized void prepareToResume() {
		// Resume also needs GameCanvas.active, which prepareToPause clears, so this branch runs
		// only once the canvas has set it again.
		if( paused && GameCanvas.active ) {
			paused = false;

			// Resume the game state...
			if( GameEngine.mode == 50 ) {
				GameFlow.pauseFlag = 0;
			}

			// The theme (sound 4) is restarted looped and freshly reloaded, but not while busy, in
			// mode 10 or 12, or with a menu open.
			if( GameEngine.soundFlags[ 1 ] && !GameEngine.busy && GameEngine.mode != 12 && GameCanvas.menuState == 0 && GameEngine.mode != 10 ) {
				GameEngine.sound.playSound( 4, true, true );
			}
		}
	}

	public void startApp() {
		prepareToResume();
	}

	public void showNotify() {
		prepareToResume();
	}

	public boolean getPauseState() {
		return paused;
	}

	public synchronized void prepareToPause() {
		if( !paused ) {
			paused = true;
			GameCanvas.active = false;

			if( GameFlow.autoSave ) {
				GameFlow.saveGame();
			}

			GameEngine.sound.stopTheme( 4 );

			// Pause the game state...
			if( GameEngine.mode == 50 ) {
				GameEngine.setMode( 10 );
				GameFlow.inMenu = false;
				GameFlow.pausedStep = 1;

				// The first pause only marks pauseSeen and leaves pauseFlag at 0; every later
				// pause sets pauseFlag to 1.
				if( GameCanvas.pauseSeen ) {
					GameFlow.pauseFlag = 1;
				} else {
					GameCanvas.pauseSeen = true;
					GameFlow.pauseFlag = 0;
				}
				GameEngine.pendingMode = 1;
			}
		}
	}

	public void pauseApp() {
		prepareToPause();
	}

	public void hideNotify() {
		prepareToPause();
	}

	public void destroyApp( boolean unconditional ) { }
}
