// Prints where a failure happened and what it was
public final class Logger {
	public static void log( String message, String where ) {
		System.out.println( where + ": " + message );
	}
}
