package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player: a sprite about one track cell in size that, while play runs, animates and bounces
 * between the track's bottom and top rows by itself. ItemTrack tests it for collisions.
 */
public final class BouncingSprite {

	public static Sprite sprite;
	private Timer timer;
	private MelnoVio.GameCanvas game;
	private int[] frames = { 0, 1, 2, 3 };
	private int x;
	private int bottomY;
	/** The sprite's y in quarter pixels, and its speed in quarter pixels per tick (up is negative). */
	private int positionY;
	private int speedY;
	private int jumpSpeed;

	public BouncingSprite(MelnoVio.GameCanvas gameCanvas) {
		game = gameCanvas;
		int cellWidth = (int) (game.getWidth() * 0.12666666666666665);
		int cellHeight = (int) (game.screenHeight * 0.095);
		x = game.getWidth() / 4;
		// The track's rows as ItemTrack lays them out: four cells above the bottom bar, the
		// bottom row two cells below the top row.
		bottomY = (game.screenHeight - 30 + game.topOffset) - 2 * cellHeight;
		// Falling one quarter pixel per tick faster each tick, this speed rises about two cells.
		jumpSpeed = (int) Math.sqrt(8 * 2 * cellHeight) + 1;
		// The frames sit in a 2x2 grid: MicroEmulator's pixel-level collision finds a frame's
		// place in the image right only when its rows and columns are as many.
		try {
			sprite = new Sprite(MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/player.png"), 2 * cellWidth, 2 * cellHeight), cellWidth, cellHeight);
			sprite.setFrameSequence(frames);
		} catch (IOException ioe) {
			System.out.println("Error in player image" + ioe);
		}
	}

	public final void reset() {
		positionY = 4 * bottomY;
		speedY = 0;
		sprite.setPosition(x, bottomY);
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					bounce();
				}
			}, 10, 70);
		}
	}

	private void bounce() {
		if (MelnoVio.GameCanvas.gameStarted && MelnoVio.GameCanvas.onLastItem && !MelnoVio.GameCanvas.readyShown && !MelnoVio.GameCanvas.levelShown && !game.gameOver
				&& MelnoVio.GameCanvas.currentState == MelnoVio.GameCanvas.STATE_PLAY) {
			sprite.nextFrame();
			speedY++;
			positionY += speedY;
			if (positionY >= 4 * bottomY) {
				positionY = 4 * bottomY;
				speedY = -jumpSpeed;
			}
			sprite.setPosition(x, positionY / 4);
		}
	}

	public final void paint(Graphics g) {
		sprite.paint(g);
	}
}
