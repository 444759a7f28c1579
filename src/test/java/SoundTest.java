import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

// The running game's SoundManager, with its real players
public class SoundTest {
	private Object sound;

	@Before
	public void startGame() throws Exception {
		Emulator.start();
		sound = Emulator.get( "GameEngine", "sound" );
		Thread.sleep( 1100 );
	}

	private Player player( int soundId ) throws Exception {
		return ( ( Player[] )Emulator.get( sound, "players" ) )[ soundId ];
	}

	private void play( int soundId, boolean repeat, boolean reloadSound ) throws Exception {
		Emulator.call( sound, "playSound", soundId, repeat, reloadSound );
	}

	@Test
	public void dropsRequestsTooSoonAfterTheLast() throws Exception {
		play( 0, false, false );
		play( 1, false, false );
		assertEquals( Player.STARTED, player( 0 ).getState() );
		assertEquals( Player.REALIZED, player( 1 ).getState() );

		// After 1000 ms any sound but 2 plays; sound 2 waits 2000 ms
		Thread.sleep( 1100 );
		play( 2, false, false );
		assertEquals( Player.REALIZED, player( 2 ).getState() );
		play( 1, false, false );
		assertEquals( Player.STARTED, player( 1 ).getState() );
		Thread.sleep( 2100 );
		play( 2, false, false );
		assertEquals( Player.STARTED, player( 2 ).getState() );
	}

	@Test
	public void themeLoopsUntilStopped() throws Exception {
		play( 4, true, true );
		Player theme = player( 4 );
		Thread.sleep( 1100 );
		assertTrue( Emulator.themePlaying() );

		// Reloading closes the playing theme and starts a new player
		play( 4, true, true );
		assertEquals( Player.CLOSED, theme.getState() );
		assertTrue( Emulator.themePlaying() );
		Emulator.call( sound, "stopTheme", 4 );
		assertFalse( Emulator.themePlaying() );

		Thread.sleep( 1100 );
		play( 4, true, false );
		Emulator.call( sound, "stopAllSounds" );
		assertFalse( Emulator.themePlaying() );
	}

	@Test
	public void failedPlaysAreLoggedAndRecreated() throws Exception {
		// A sound played once closes at its end; the next start fails and the player is made anew
		play( 3, false, false );
		Player ended = player( 3 );
		Thread.sleep( 1100 );
		assertEquals( Player.CLOSED, ended.getState() );
		play( 3, false, false );
		assertNotSame( ended, player( 3 ) );
		assertEquals( Player.REALIZED, player( 3 ).getState() );

		// The emulator has no AMR player: the default sound stays unloaded and the try is logged
		Thread.sleep( 1100 );
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut( new PrintStream( log, true ) );
		try {
			Emulator.call( sound, "playDefaultSound", 1, false );
		} finally {
			System.setOut( out );
		}
		assertNull( player( 6 ) );
		assertTrue( log.toString().contains( "/appl.amr" ) );
	}
}
