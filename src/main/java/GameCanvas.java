/*
 * Paints the whole screen black, computes GameLayout's column width and row height once when
 * built, and passes each show and hide notice to the Mid; showing also sets the static active flag
 * first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The game's screen; being shown and hidden resumes and pauses the Mid
public class GameCanvas extends Canvas {
	public static boolean active = false;
	public static boolean pauseSeen = false;
	public static int menuState = 0;

	private Mid mid;

	public GameCanvas( Mid mid ) {
		this.mid = mid;

		GameLayout.computeColumnWidth();
		GameLayout.computeRowHeight();
	}

	protected void showNotify() {
		active = true;
		mid.showNotify();
	}

	protected void hideNotify() {
		mid.hideNotify();
	}

	protected void paint( Graphics g ) {
		g.setColor( 0x000000 );
		g.fillRect( 0, 0, getWidth(), getHeight() );
	}
}
