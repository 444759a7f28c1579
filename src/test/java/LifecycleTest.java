/*
 * Drives one shared game through start, pause and resume, with tests run in name order so that
 * each relies on the state the one before left. Pauses come from the host's pauseApp and startApp
 * calls and from a Form covering the canvas. Checks read the Mid, GameEngine and GameFlow statics
 * by reflection, the theme through the SoundManager, and the saved mode from the "save" record
 * store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

// Start, pause and resume, in order, through the host's lifecycle calls and the canvas being hidden and shown
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class LifecycleTest {
	/**
	 * Kept from the first test so that later tests can show the same canvas again after a Form
	 * covers it.
	 */
	private static Displayable canvas;

	private static int saved() throws Exception {
		RecordStore store = RecordStore.openRecordStore( "save", false );
		// Each save replaces record 1, so exactly one record is expected; its first int is the
		// saved mode.
		assertEquals( 1, store.getNumRecords() );
		return new DataInputStream( new ByteArrayInputStream( store.getRecord( 1 ) ) ).readInt();
	}

	// Another screen over the canvas, as around a phone call
	private static void hideCanvas() throws Exception {
		Display.getDisplay( Emulator.mid ).setCurrent( new Form( "call" ) );
		// The sleeps give the display time to deliver the hide or show notice to the canvas before
		// anything is asserted.
		Thread.sleep( 300 );
	}

	// Waits out the sound delay first, so that a theme asked for is heard
	private static void showCanvas() throws Exception {
		Thread.sleep( 1100 );
		Display.getDisplay( Emulator.mid ).setCurrent( canvas );
		Thread.sleep( 300 );
	}

	@Test
	public void test1Start() throws Exception {
		canvas = Display.getDisplay( Emulator.start() ).getCurrent();
		assertTrue( Emulator.shown() );
		assertEquals( 71, Emulator.get( "GameLayout", "columnWidth" ) );
		assertEquals( 77, Emulator.get( "GameLayout", "rowHeight" ) );
		assertTrue( Emulator.themePlaying() );
	}

	@Test
	public void test2PauseOutOfPlay() throws Exception {
		MIDletBridge.getMIDletAccess( Emulator.mid ).pauseApp();
		assertTrue( Emulator.paused() );
		assertFalse( Emulator.themePlaying() );
		// A pause in mode 0 saves 0 and leaves mode and pendingMode at 0, unlike a pause in play.
		assertEquals( 0, saved() );
		assertEquals( 0, Emulator.get( "GameEngine", "mode" ) );
		assertEquals( 0, Emulator.get( "GameEngine", "pendingMode" ) );
	}

	@Test
	public void test3ResumeWaitsForCanvas() throws Exception {
		// The sleep clears the sound delay; startApp alone leaves the game paused, because
		// resuming waits for the canvas to be shown again.
		Thread.sleep( 1100 );
		MIDletBridge.getMIDletAccess( Emulator.mid ).startApp();
		assertTrue( Emulator.paused() );
		assertFalse( Emulator.themePlaying() );

		hideCanvas();
		showCanvas();
		assertFalse( Emulator.paused() );
		assertTrue( Emulator.themePlaying() );
	}

	@Test
	public void test4PauseAndResumeInPlay() throws Exception {
		Emulator.call( "GameEngine", "setMode", 50 );
		hideCanvas();
		assertTrue( Emulator.paused() );
		assertFalse( Emulator.themePlaying() );
		assertEquals( 50, saved() );
		// A pause in mode 50 saves 50 but moves the engine to mode 10 with pendingMode 1.
		assertEquals( 10, Emulator.get( "GameEngine", "mode" ) );
		assertEquals( 1, Emulator.get( "GameEngine", "pendingMode" ) );
		assertEquals( false, Emulator.get( "GameFlow", "inMenu" ) );
		assertEquals( 1, Emulator.get( "GameFlow", "pausedStep" ) );
		assertEquals( 0, Emulator.get( "GameFlow", "pauseFlag" ) );

		// Mode 10 resumes with no theme
		showCanvas();
		assertFalse( Emulator.paused() );
		assertFalse( Emulator.themePlaying() );

		// A later pause in play sets pauseFlag; resuming in play clears it and starts the theme
		Emulator.call( "GameEngine", "setMode", 50 );
		hideCanvas();
		assertEquals( 1, Emulator.get( "GameFlow", "pauseFlag" ) );
		Emulator.call( "GameEngine", "setMode", 50 );
		showCanvas();
		assertEquals( 0, Emulator.get( "GameFlow", "pauseFlag" ) );
		assertTrue( Emulator.themePlaying() );
	}

	@Test
	public void test5MusicSwitchOff() throws Exception {
		( ( boolean[] )Emulator.get( "GameEngine", "soundFlags" ) )[ 1 ] = false;
		hideCanvas();
		Emulator.call( "GameEngine", "setMode", 0 );
		showCanvas();
		assertFalse( Emulator.paused() );
		assertFalse( Emulator.themePlaying() );
	}
}
