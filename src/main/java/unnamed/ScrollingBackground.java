/*
 * Paints a horizontally scrolling background from two side-by-side copies of the game's background
 * image. An overlay image is drawn at each copy's x, 30 pixels higher and shifted by topOffset.
 * The constructor builds single-frame sprites, and resetScroll places the copies and sets the
 * step; it must run before the first paint. Each paint draws the copies and then, during active
 * play with a key held, moves them left.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollingBackground extends Canvas {

	/**
	 * Static, so every instance shares these positions; resetScroll allocates them.
	 */
	private static int[] tileX;
	private static int[] tileY;
	private Sprite[] tiles;
	private Sprite[] overlayTiles;

	private int tileCount = 2;
	private int scrollSpeed;
	private MelnoVio.GameCanvas game;

	public ScrollingBackground(MelnoVio.GameCanvas gameCanvas) {

		game = gameCanvas;
		createTiles();
	}

	public final void resetScroll() {
		
		// Same step as the track scroll in TrackTicker, screenHeight / 48, so both move together; a
		// screenHeight of 480 gives 10 pixels per step. This must run before paint, which reads
		// tileX.
		scrollSpeed = (int) (game.screenHeight * 0.02083333333333333);

		int xOffsetValue = 0;
		tileX = new int[tileCount];
		tileY = new int[tileCount];
		
		for (int i = 0; i < tileCount; i++) {
			tileX[i] = xOffsetValue;
			xOffsetValue += game.backgroundImage.getWidth();
			tileY[i] = 0;
		}
	}

	private void createTiles() {

		tiles = new Sprite[tileCount];
		overlayTiles = new Sprite[tileCount];
		
		for (int i = 0; i < tileCount; i++) {
			tiles[i] = new Sprite(game.backgroundImage, game.backgroundImage.getWidth(), game.backgroundImage.getHeight());
			overlayTiles[i] = new Sprite(game.backgroundImage1, game.backgroundImage1.getWidth(), game.backgroundImage1.getHeight());
		}
	}

	public final void paint(Graphics g) {


		// Draw background
		tiles[0].setFrame(0);
		tiles[0].setPosition(tileX[0], tileY[0]);
		tiles[0].paint(g);

		tiles[1].setFrame(0);
		tiles[1].setPosition(tileX[1], tileY[1]);
		tiles[1].paint(g);
		
		// The overlay tiles, shifted by the game's vertical offset
		overlayTiles[0].setFrame(0);
		overlayTiles[0].setPosition(tileX[0], tileY[0] - 30 + game.topOffset);
		overlayTiles[0].paint(g);

		overlayTiles[1].setFrame(0);
		overlayTiles[1].setPosition(tileX[1], tileY[0]  - 30 + game.topOffset);
		overlayTiles[1].paint(g);

		// Positions change after drawing, so each move shows on the next paint; scrolling needs
		// the game started, onLastItem set, no game over, no level screen and a held key.
		if (MelnoVio.GameCanvas.gameStarted && MelnoVio.GameCanvas.onLastItem && !game.gameOver && !MelnoVio.GameCanvas.levelShown && game.keyHeld) {

			for (int i = 0; i < tileCount; i++) {

				tileX[i] = tileX[i] - scrollSpeed;

				// Once the first copy is a full image width off the left, both copies snap back to
				// 0 and one width; a 240-pixel image with a 10-pixel step does this every 24
				// steps.
				if (tileX[0] <= -game.backgroundImage.getWidth()) {
					int xOffsetValue = 0;

					for (int j = 0; j < tileCount; j++) {

						tileX[j] = xOffsetValue;
						xOffsetValue += game.backgroundImage.getWidth();
						tileY[j] = 0;
					}
				}
			}
		}
	}
}
