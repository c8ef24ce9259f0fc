/*
 * Plays games on the headless emulator's MIDlet, started once for the class, driving the game
 * canvas with key codes and taps and reading its static flags. Each test begins past the ad panel
 * that a new game opens with. The @After step presses the right soft key until the menu is back,
 * closing an open panel first.
 */
package MelnoVio;

import static MelnoVio.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BouncingSprite;
import unnamed.ItemTrack;
import unnamed.TrackLayout2;

public class PlayTest {
	static ApplicationMidlet midlet;

	@BeforeClass
	public static void startMidlet() {
		midlet = start();
		// The ad panel test expects the ad's link, so no test runs until an ad has arrived.
		waitFor("ad data", () -> Assets.adData != null);
	}

	/** The right soft key, as a player leaves a game for the menu. */
	@After
	public void stopGame() {
		// The portrait size is restored first, because a test that changed it would otherwise
		// leave input blocked.
		midlet.gameCanvas.sizeChanged(240, 320);
		if (GameCanvas.currentState == GameCanvas.STATE_PANEL) {
			midlet.gameCanvas.keyPressed(-7);
		}
		midlet.gameCanvas.keyPressed(-7);
		shown(midlet, midlet.menu);
	}

	/** A new game, past the ad panel it opens with. */
	private static GameCanvas playing() {
		GameCanvas game = play(midlet);
		shown(midlet, game);
		assertEquals(GameCanvas.STATE_PANEL, GameCanvas.currentState);
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.currentState);
		return game;
	}

	/** Ends the game as an obstacle does, and waits for the panel that follows. */
	private static void gameOver(GameCanvas game) {
		game.gameOver = true;
		waitFor("the panel", () -> GameCanvas.currentState == GameCanvas.STATE_PANEL);
	}

	@Test
	public void playShowsPanelThenReadyThenScoresUntilAnObstacle() {
		GameCanvas game = playing();
		assertTrue(GameCanvas.readyShown);
		waitFor("the ready countdown", () -> !GameCanvas.readyShown);
		int y = BouncingSprite.sprite.getY();
		waitFor("the bounce", () -> BouncingSprite.sprite.getY() != y);
		game.keyPressed(-5);
		waitFor("a coin", () -> game.score >= 10);
		waitFor("an obstacle", () -> game.gameOver);
		waitFor("the panel", () -> GameCanvas.currentState == GameCanvas.STATE_PANEL);
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_SCORE, GameCanvas.currentState);
	}

	@Test
	public void stageEndShowsTheLevelAndLoadsTheNextStage() throws Exception {
		GameCanvas game = playing();
		ItemTrack track = track(game);
		field(ItemTrack.class, "scrollOffset").setInt(track, -91 * 28);
		waitFor("the stage end", () -> GameCanvas.levelShown);
		assertEquals(GameCanvas.STATE_PANEL, GameCanvas.currentState);
		game.keyPressed(-7);
		// Stage end 1 loads nothing; the paint after the panel counts end 2, which loads stage 2
		// and shows the panel again.
		waitFor("the second stage", () -> loaded(track, TrackLayout2.layout));
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.currentState);
		game.keyPressed(-5);
		assertFalse(GameCanvas.levelShown);
		assertTrue(GameCanvas.onLastItem);
	}

	@Test
	public void scoreScreenKeepsTheBestScoreInTheStore() {
		GameCanvas game = playing();
		gameOver(game);
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_SCORE, GameCanvas.currentState);
		Graphics g = Image.createImage(240, 320).getGraphics();
		// With the stored best cleared, the first paint stores 30. Later paints keep the larger of
		// the stored and current scores: 20 leaves 30, and 40 replaces it.
		Storage.save("HighScore", "");
		game.score = 30;
		game.paint(g);
		assertEquals("30", Storage.load("HighScore"));
		game.score = 20;
		game.paint(g);
		assertEquals("30", Storage.load("HighScore"));
		game.score = 40;
		game.paint(g);
		assertEquals("40", Storage.load("HighScore"));
		game.pointerPressed(239, 319);
		shown(midlet, midlet.menu);
	}

	@Test
	public void bannersTakeTheSelectionAndOpenTheirLinks() {
		GameCanvas game = playing();
		// The selection runs top banner, player, bottom banner. Up from the player reaches the top
		// banner, and two downs from there pass the player to reach the bottom one.
		game.keyPressed(-1);
		assertFalse(GameCanvas.onLastItem);
		game.keyPressed(-5);
		opened(GameMain.topLink);
		game.keyPressed(-2);
		assertTrue(GameCanvas.onLastItem);
		game.keyPressed(-2);
		assertFalse(GameCanvas.onLastItem);
		game.keyPressed(-5);
		opened(GameMain.bottomLink);
		game.pointerPressed(100, 10);
		assertTrue(GameCanvas.onLastItem);
		opened(GameMain.topLink);
		game.pointerPressed(100, 319);
		opened(GameMain.bottomLink);
	}

	@Test
	public void selectionWrapsWithinTheBanners() {
		GameCanvas game = playing();
		// Down past the bottom banner wraps to the top one, and up from the top one wraps back to
		// the bottom.
		game.keyPressed(-2);
		game.keyPressed(-2);
		assertFalse(GameCanvas.onLastItem);
		game.keyPressed(-5);
		opened(GameMain.topLink);
		game.keyPressed(-1);
		assertFalse(GameCanvas.onLastItem);
		game.keyPressed(-5);
		opened(GameMain.bottomLink);
	}

	@Test
	public void orientationChangeBlocksInputUntilTheOldSizeIsBack() {
		GameCanvas game = playing();
		// A width change blocks the select key, and the old width with another height keeps it
		// blocked. The full old size unblocks it, and a change in height alone then leaves it
		// working.
		game.sizeChanged(320, 240);
		game.keyPressed(-5);
		game.sizeChanged(240, 240);
		game.keyPressed(-5);
		assertFalse(GameCanvas.onLastItem);
		game.sizeChanged(240, 320);
		game.sizeChanged(240, 200);
		game.keyPressed(-5);
		assertTrue(GameCanvas.onLastItem);
	}

	@Test
	public void adPanelOpensTheAdAndContinuesPlayOrToTheScore() {
		GameCanvas game = play(midlet);
		// A new game opens on the panel, so the select key opens the ad's link, which this
		// emulator setup expects to be Player.adsUrl.
		game.keyPressed(-5);
		opened(Player.adsUrl);
		game.pointerPressed(239, 319);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.currentState);
		gameOver(game);
		game.keyPressed(-7);
		assertEquals(GameCanvas.STATE_SCORE, GameCanvas.currentState);
		assertFalse(game.gameOver);
	}

	@Test
	public void rateAlertAfterTheThirdFinishedGame() {
		// Emptying the counter makes checkRateMe count from one, so the third game ended in this
		// loop raises the alert.
		Storage.save("GamesPlayed", "");
		for (int finished = 1; finished <= 3; finished++) {
			if (finished > 1) {
				stopGame();
			}
			gameOver(playing());
		}
		waitFor("the rate alert", () -> midlet.display.getCurrent() instanceof Alert);
		Alert alert = (Alert) midlet.display.getCurrent();
		// Rate asks the host to open RATE_LINK, then the display returns to the game canvas.
		midlet.commandAction(command(alert, "Rate"), alert);
		opened(ApplicationMidlet.RATE_LINK);
		shown(midlet, midlet.gameCanvas);
	}
}
