import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// Game flow state kept across a pause
public final class GameFlow {
	public static int pauseFlag;
	public static int pausedStep;
	public static boolean inMenu;
	public static boolean autoSave = true;

	// Stores GameEngine.mode as the one record of "save", replacing an earlier save
	public static void saveGame() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream( bytes ).writeInt( GameEngine.mode );
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore( "save", true );
			if( store.getNumRecords() == 0 ) {
				store.addRecord( data, 0, data.length );
			} else {
				store.setRecord( 1, data, 0, data.length );
			}
			store.closeRecordStore();
		} catch( Exception e ) {
			Logger.log( e.toString(), "saveGame" );
		}
	}
}
