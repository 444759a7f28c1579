/*
 * Keeps one realized MMAPI Player per sound id, loaded from the first seven GameLayout.soundFiles
 * paths at construction, each set to volume 20. playSound enforces a shared time throttle, can
 * rebuild a player before playing, and starts it once or looping. If playback fails, it rebuilds
 * that player so a later call can succeed. The stop methods and isThemePlaying read player states,
 * treating player 4 as the theme.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
	private static int volume = 20;

	private long lastPlayTime = 0L;

	/**
	 * Indexed by sound id, the same index as soundFiles; a slot stays null when its load failed,
	 * and later calls on it throw exceptions that are caught.
	 */
	private Player[] players = null;
	private String midiMimeType = "audio/midi";
	private String amrMimeType = "audio/amr";
	/**
	 * Scratch field reassigned before every createPlayer call from the file extension.
	 */
	private String currentMimeType = null;

	public SoundManager() {
		players = new Player[ 7 ];
		loadAllSounds();
	}

	/**
	 * Any failure is swallowed, including a player that returns no VolumeControl.
	 */
	private static final void setVolume( Player player, int level ) {
		try{
			VolumeControl volumeControl = ( VolumeControl )player.getControl( "VolumeControl" );

			volumeControl.setLevel( level );
		}catch ( Exception e ) {
		}
	}

	private void loadAllSounds() {
		for( int i = 0; i < players.length; i++ ) {
			try {
				InputStream is = new Object().getClass().getResourceAsStream( GameLayout.soundFiles[ i ] );

				if( GameLayout.soundFiles[ i ].endsWith( ".amr" ) ) {
					currentMimeType = amrMimeType;
				} else {
					currentMimeType = midiMimeType;
				}

				players[ i ] = Manager.createPlayer( is, currentMimeType );
				players[ i ].realize();

				setVolume( players[ i ], volume );
			} catch( Exception e ) {
				Logger.log( e.toString(), "initSound" );
			}
		}
	}

	// repeat => loop forever instead of playing once; reloadSound => recreate the player before playing
	public final void playSound( int soundId, boolean repeat, boolean reloadSound ) {
		int loops = 0;

		// The throttle is shared by all ids: with the last accepted play at t=0, a call at 800 ms
		// is dropped, and at 1500 ms sound 3 plays but sound 2 is dropped. Dropped calls leave
		// lastPlayTime unchanged.
		if( System.currentTimeMillis() - this.lastPlayTime < 1000L ) {
			return;
		}
		if( ( soundId == 2 ) && ( System.currentTimeMillis() - this.lastPlayTime < 2000L ) ) {
			return;
		}

		this.lastPlayTime = System.currentTimeMillis();

		if( reloadSound ) {
			// Deallocate
			try {
				if( players[ soundId ] != null ) {
					// A started player is stopped before close, then the slot is cleared so
					// allocation below starts fresh.
					if( players[ soundId ].getState() == Player.STARTED ) {
						players[ soundId ].stop();
					}
					players[ soundId ].close();
					players[ soundId ] = null;
				}
			} catch ( Exception e ) {
				Logger.log( e.toString(), "playSound\nDealocating sound number"+ Integer.toString( soundId ) );
			}

			// Allocate
			try {
				if( GameLayout.soundFiles[ soundId ].endsWith( ".amr" ) ) {
					currentMimeType = amrMimeType;
				} else {
					currentMimeType = midiMimeType;
				}

				InputStream is = new Object().getClass().getResourceAsStream( GameLayout.soundFiles[ soundId ] );
				players[ soundId ] = Manager.createPlayer( is, currentMimeType );
				players[ soundId ].realize();

				setVolume( players[ soundId ], volume );
			} catch( Exception e ) {
				Logger.log( e.toString(), "playSound\nLoading file"+ GameLayout.soundFiles[ soundId ] );
			}
		}

		// In MMAPI a loop count of -1 repeats indefinitely.
		if( !repeat ) {
			loops = 1;	// play once
		} else {
			loops = -1;
		}
		try {
			players[ soundId ].setLoopCount( loops );
			players[ soundId ].start();
			// Applied after start; MMAPI clips a negative time to zero, rewinding to the
			// beginning.
			players[ soundId ].setMediaTime( -100 );
		} catch ( Exception mse ) {
			// Playback failed: recreate the player for the next attempt
			try {
				if( players[ soundId ] != null ) {
					players[ soundId ].close();
					players[ soundId ] = null;
				}
			} catch( Exception e ) {
				Logger.log( e.toString(), "playSound\nDealocating sound number"+ Integer.toString( soundId ) );
			}

			// Allocate
			try {
				if( GameLayout.soundFiles[ soundId ].endsWith( ".amr" ) ) {
					currentMimeType = amrMimeType;
				} else {
					currentMimeType = midiMimeType;
				}

				InputStream is = new Object().getClass().getResourceAsStream( GameLayout.soundFiles[ soundId ] );
				players[ soundId ] = Manager.createPlayer( is, currentMimeType );
				players[ soundId ].realize();

				setVolume( players[ soundId ], volume );
			}catch( Exception e ) {
				Logger.log( e.toString(), "playSound\nLoading file"+ GameLayout.soundFiles[ soundId ] );
			}

			// The failure is printed but not rethrown, so callers never learn that playback
			// failed.
			mse.printStackTrace();
		}
	}

	/**
	 * Both arguments are ignored; this always plays sound 6 once, without reloading, subject to
	 * the same throttle.
	 */
	public final void playDefaultSound( int numberPlays, boolean stopLastSound ) {
		this.playSound( 6, false, false );
	}

	// Stops theme sound
	public final void stopTheme( int themeID ) {
		try {
			// themeID is not used; only player 4 is checked, and a null slot is caught and logged.
			if( players[ 4 ].getState() == Player.STARTED ) {
				players[ 4 ].stop();
			}
		} catch( Exception e ) {
			Logger.log( e.toString(), "stopSound" );
		}
	}

	public final void stopAllSounds() {
		for( int i = 0; i < players.length; i++ ) {
			try {
				// Null or failing players are skipped silently so the remaining ones still get
				// stopped.
				if( players[ i ].getState() == Player.STARTED ) {
					players[ i ].stop();
				}
			} catch( Exception e ) {}
		}
	}

	// The argument is ignored; always checks the theme player (4)
	public final boolean isThemePlaying( int themeID ) {
		try {
			// A null theme player throws here, and the catch reports false.
			if( players[ 4 ].getState() == Player.STARTED ) {
				return true;
			}
		} catch( Exception e ) {
			return false;
		}
		return false;
	}
}
