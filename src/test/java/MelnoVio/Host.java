package MelnoVio;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.ItemTrack;

/**
 * Runs the MIDlet in MicroEmulator's headless host, as the README's headless start does, and
 * records the links the MIDlet asks the host to open.
 */
public final class Host {
	public static final List<String> links = new CopyOnWriteArrayList<>();

	/** A freshly started MIDlet; one still running is ended first. */
	public static ApplicationMidlet start() {
		if (MIDletBridge.getMicroEmulator() == null) {
			Message.addListener((level, title, text, e) -> {
				if (text.contains("URL: ")) {
					links.add(text.substring(text.indexOf("URL: ") + 5));
				}
			});
			Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet"});
		} else {
			if (MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet) {
				((ApplicationMidlet) MIDletBridge.getCurrentMIDlet()).exitApp();
			}
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		return (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the display shows this screen. */
	public static void shown(ApplicationMidlet midlet, Displayable screen) {
		waitFor("screen " + screen, () -> midlet.display.getCurrent() == screen);
	}

	/** Waits until the host has been asked to open this link. */
	public static void opened(String link) {
		waitFor("link " + link, () -> links.remove(link));
	}

	/** Waits for the screen to offer a command with this label. */
	public static Command command(Displayable screen, String label) {
		Command[] found = new Command[1];
		waitFor("command " + label, () -> {
			try {
				Method commands = Displayable.class.getDeclaredMethod("getCommands");
				commands.setAccessible(true);
				for (Object c : (Vector<?>) commands.invoke(screen)) {
					if (((Command) c).getLabel().equals(label)) {
						found[0] = (Command) c;
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Starts a game from the menu, as Play does. */
	public static GameCanvas play(ApplicationMidlet midlet) {
		midlet.showMenu();
		midlet.menu.keyPressed(-5);
		return midlet.gameCanvas;
	}

	public static GameCanvas canvas(ApplicationMidlet midlet) {
		return midlet.gameCanvas;
	}

	public static Field field(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static ItemTrack track(GameCanvas game) throws ReflectiveOperationException {
		return (ItemTrack) field(GameCanvas.class, "gameField").get(game);
	}

	/** Whether the track holds this layout (rows by columns), as loadTrack lays it out. */
	public static boolean loaded(ItemTrack track, int[][] layout) {
		try {
			int[][] map = (int[][]) field(ItemTrack.class, "trackMap").get(track);
			for (int x = 0; x < 199; x++) {
				for (int y = 0; y < 3; y++) {
					if (map[x][y] != layout[y][x]) {
						return false;
					}
				}
			}
			return true;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
