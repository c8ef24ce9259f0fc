/*
 * Each test starts a fresh MIDlet and walks the screens that come before play. These are the
 * loading screen and start ad, the ad's Click, Option and Skip commands, the disclaimer, the menu,
 * and the exit ad. Further tests cover what happens when no ad arrives and check TextWrapper
 * directly. The @After step puts Player.adsUrl back, because one test sets it to null.
 */
package MelnoVio;

import static MelnoVio.Host.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest {
	private static final String ADS_URL = Player.adsUrl;

	@After
	public void restoreAdsUrl() {
		Player.adsUrl = ADS_URL;
	}

	/** From a fresh start, through the start ad's Option and Skip to the disclaimer. */
	private static ApplicationMidlet toDisclaimer() {
		ApplicationMidlet midlet = start();
		midlet.adScreen.commandAction(command(midlet.adScreen, "Option"), midlet.adScreen);
		midlet.adScreen.commandAction(command(midlet.adScreen, "Skip"), midlet.adScreen);
		shown(midlet, midlet.menu);
		return midlet;
	}

	private static void ended(ApplicationMidlet midlet) {
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void startShowsTheLoadingScreenThenTheStartAd() {
		ApplicationMidlet midlet = start();
		assertNotNull(ImageScaler.cornerImage);
		shown(midlet, midlet.adScreen);
		command(midlet.adScreen, "Click");
	}

	@Test
	public void startAdClickOpensTheLinkAndOptionSkipGoesToTheMainScreen() {
		ApplicationMidlet midlet = start();
		shown(midlet, midlet.adScreen);
		// A tap before the ad arrives must not ask the host to open a link; the assertion below
		// checks that no "null" link was recorded.
		midlet.adScreen.pointerPressed(10, 10);
		midlet.adScreen.commandAction(command(midlet.adScreen, "Click"), midlet.adScreen);
		opened(Player.adsUrl);
		assertFalse("a tap before the ad arrived asked for no link", links.contains("null"));
		midlet.adScreen.commandAction(command(midlet.adScreen, "Option"), midlet.adScreen);
		midlet.adScreen.commandAction(command(midlet.adScreen, "Skip"), midlet.adScreen);
		shown(midlet, midlet.menu);
		assertEquals(GameMain.STATE_DISCLAIMER, midlet.menu.currentState);
	}

	@Test
	public void disclaimerOpensTheBottomLinkAndLeavesForTheMenu() {
		GameMain main = toDisclaimer().menu;
		main.keyPressed(-5);
		opened(GameMain.bottomLink);
		// On the disclaimer, both the select key and a tap near the top open the bottom link. The
		// right soft key, or a tap at the bottom right corner, moves on to the menu.
		main.pointerPressed(100, 10);
		opened(GameMain.bottomLink);
		main.keyPressed(-7);
		assertEquals(GameMain.STATE_MENU, main.currentState);
		main.currentState = GameMain.STATE_DISCLAIMER;
		main.pointerPressed(239, 319);
		assertEquals(GameMain.STATE_MENU, main.currentState);
	}

	@Test
	public void menuPlayStartsAGameAndExitEndsThroughTheExitAd() {
		ApplicationMidlet midlet = toDisclaimer();
		// The right soft key leaves the disclaimer, so the select key then picks Play, the first
		// item.
		midlet.menu.keyPressed(-7);
		midlet.menu.keyPressed(-5);
		shown(midlet, midlet.gameCanvas);
		assertTrue(midlet.menu.gameRunning);
		if (GameCanvas.currentState == GameCanvas.STATE_PANEL) {
			midlet.gameCanvas.keyPressed(-7);
		}
		midlet.gameCanvas.keyPressed(-7);
		shown(midlet, midlet.menu);
		// Down moves to Exit, which shows the exit ad; its Option and then Exit commands end the
		// MIDlet.
		midlet.menu.keyPressed(-2);
		midlet.menu.keyPressed(-5);
		shown(midlet, midlet.adScreen);
		midlet.adScreen.commandAction(command(midlet.adScreen, "Option"), midlet.adScreen);
		midlet.adScreen.commandAction(command(midlet.adScreen, "Exit"), midlet.adScreen);
		ended(midlet);
	}

	@Test
	public void adScreensWithoutAnAdMoveOnAtOnce() {
		Vector noImage = new Vector();
		noImage.addElement(null);
		noImage.addElement(ADS_URL);

		// With a null ads URL no ad arrives, so the start ad must pass straight to the main screen
		// and the exit ad must end the MIDlet at once.
		Player.adsUrl = null;
		ApplicationMidlet midlet = start();
		shown(midlet, midlet.menu);
		midlet.showMenu();
		midlet.menu.keyPressed(-2);
		midlet.menu.keyPressed(-5);
		ended(midlet);

		Player.adsUrl = ADS_URL;
		midlet = start();
		// An ad reply whose image is null must be treated the same way as no ad.
		midlet.adScreen.adsReceived(noImage);
		shown(midlet, midlet.menu);
		midlet.adScreen.loadAds(false);
		midlet.adScreen.adsReceived(noImage);
		ended(midlet);
	}

	@Test
	public void textWrapperKeepsEveryWordWithinTheWidth() {
		start();
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		String text = "This app is for fun and entertainment purpose only, with no guarantee of accuracy.";
		String[] lines = TextWrapper.wrap(text, font, 100);
		assertTrue(lines.length > 1);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 100);
		}
		// Joining the lines with single spaces must give back the text, so no word was lost or
		// split.
		assertEquals(text, String.join(" ", lines));
	}
}
