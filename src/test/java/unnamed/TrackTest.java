package unnamed;

import static MelnoVio.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import MelnoVio.GameCanvas;

/** A track on the program's own canvas, drawn by the test alone: no game is started here. */
public class TrackTest {
	static GameCanvas game;
	static Graphics g;

	@BeforeClass
	public static void startMidlet() {
		game = canvas(start());
		g = Image.createImage(240, 320).getGraphics();
	}

	@Test
	public void collectedCoinScoresOnce() {
		ItemTrack track = new ItemTrack(game);
		track.reset();
		// Column 10 holds stage 1's first coin, in the top row: scrolled 8 columns, it lies at x=56.
		track.scrollOffset = -8 * 28;
		BouncingSprite.sprite.setPosition(56, 170);
		int score = game.score;
		track.drawTrack(g);
		assertEquals(score + 10, game.score);
		assertTrue(track.showPopup1);
		track.drawTrack(g);
		assertEquals(score + 10, game.score);
	}

	@Test
	public void stageEndsLoadTheNextLayoutsAndTheSixthEndsTheGame() {
		ItemTrack track = new ItemTrack(game);
		track.reset();
		BouncingSprite.sprite.setPosition(0, 0);
		int[][][] layouts = { UnnamedGame.layout, TrackLayout2.layout, TrackLayout3.layout, TrackLayout4.layout, TrackLayout5.layout };
		for (int end = 1; end <= 6; end++) {
			track.scrollOffset = -91 * 28;
			track.drawTrack(g);
			assertTrue(GameCanvas.levelShown);
			assertEquals(end == 6, game.gameOver);
			if (end < 6) {
				assertTrue("after stage end " + end, loaded(track, layouts[end - 1]));
			}
		}
	}
}
