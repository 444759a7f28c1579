/*
 * Boots the game once per JVM in a headless emulator with an in-memory record store, then polls up
 * to 100 times, 100 ms apart, until a GameCanvas is current and the Mid is not paused. get and
 * call load a String owner through the MIDlet's class loader and work on its statics; any other
 * owner is used as the instance. shown, paused and type all need start to have set mid.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in the emulator, once a JVM, and reaches the running game's classes by reflection:
// an owner named by a String is a game class and its statics, else the object itself
final class Emulator {
	static MIDlet mid;

	static MIDlet start() throws Exception {
		// Later calls return the same MIDlet, so every test works on one running game.
		if( mid == null ) {
			Headless.main( new String[] { "--rms", "memory", "Mid" } );
			mid = MIDletBridge.getCurrentMIDlet();
			for( int i = 0; i < 100 && !shown(); i++ ) {
				Thread.sleep( 100 );
			}
		}
		return mid;
	}

	static boolean shown() throws Exception {
		Object current = Display.getDisplay( mid ).getCurrent();
		return current != null && current.getClass().getName().equals( "GameCanvas" ) && !paused();
	}

	static boolean paused() throws Exception {
		return ( Boolean )get( "Mid", "paused" );
	}

	static boolean themePlaying() throws Exception {
		return ( Boolean )call( get( "GameEngine", "sound" ), "isThemePlaying", 4 );
	}

	static Object get( Object owner, String name ) throws Exception {
		Field field = type( owner ).getDeclaredField( name );
		field.setAccessible( true );
		return field.get( owner instanceof String ? null : owner );
	}

	static Object call( Object owner, String name, Object... args ) throws Exception {
		// The first declared method with that name is invoked, so overloads are not told apart and
		// the arguments must fit that one.
		for( Method method : type( owner ).getDeclaredMethods() ) {
			if( method.getName().equals( name ) ) {
				method.setAccessible( true );
				return method.invoke( owner instanceof String ? null : owner, args );
			}
		}
		throw new NoSuchMethodException( name );
	}

	private static Class<?> type( Object owner ) throws Exception {
		return owner instanceof String ? mid.getClass().getClassLoader().loadClass( ( String )owner ) : owner.getClass();
	}
}
