// Layout (UI) static config
public final class GameLayout {
	/**
	 * SoundManager uses these positions as sound ids: index 4 is the looped theme, and index 6 is
	 * the only AMR entry.
	 */
	public static final String[] soundFiles = { "/choose.mid", "/put.mid", "/sim.mid", 
							"/take.mid", "/theme.mid","/trash.mid", "/appl.amr", "/select.mid" };

	static int boardLeft = 29;
	public static int boardTop = 29;
	public static int scrollX = 0;
	public static int scrollY = 0;

	/**
	 * Read from LayoutMetrics once, when this class is initialized, so later changes to those
	 * heights are not reflected.
	 */
	public static final int topMargin = LayoutMetrics.headerHeight + LayoutMetrics.footerHeight + 7;
	public static int gap = 30;
	public static int panelHeight = 110;
	public static final int bottomMargin = LayoutMetrics.titleHeight + GameEngine.statusHeight + 54 + 12;
	public static final int screenRight = 208 - GameLayout.bottomMargin - 28 - 12;

	public static int columnWidth;
	public static int rowHeight;

	public static int spacing = 4;

	public static final int[] layoutMap = new int[]{
		0,
		0,
		3,
		3,
		3,
		3,
		3,
		4,
		3,
		4
	};

	/**
	 * Must run before computeRowHeight, which reads columnWidth; otherwise rowHeight is computed
	 * from 0.
	 */
	public static void computeColumnWidth() {
		columnWidth = 31 + LayoutMetrics.titleHeight + GameEngine.statusHeight + 10;
	}

	public static void computeRowHeight() {
		rowHeight = 208 - GameLayout.columnWidth - 32 - LayoutMetrics.titleHeight - 12;
	}
}
