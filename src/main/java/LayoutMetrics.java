// Layout (UI) sizes read by GameLayout
public final class LayoutMetrics {
	public static final int headerHeight = 20, footerHeight = 20, titleHeight = 16;
}
