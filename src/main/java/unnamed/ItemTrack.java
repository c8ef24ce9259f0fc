/*
 * Lays out, draws and scores a three-row track of collectible and hazard sprites that scrolls
 * right to left across the game canvas. The constructor sizes each item from the screen and cuts
 * each scaled image into animation frames. reset allocates the column-by-row map and loads the
 * first layout, and startTimer begins a TrackTicker that animates the sprites and lowers
 * scrollOffset. Each drawTrack call turns scrollOffset into a first visible column, then paints
 * and collision-tests the cells on screen. It also updates score and game-over flags on the shared
 * GameCanvas and loads the next layout when a stage runs out.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemTrack {

	private Timer timer;
	private Image elephantImage;
	private Image tigerImage;
	private Image candyImage;
	private Image coinImage;
	private Image toffeeImage;
	private Image seelImage;
	private Image monkeyImage;
	private Image fireImage;
	private Image ballImage;
	private Image duckImage;
	Sprite duckSprite;
	Sprite ballSprite;
	Sprite elephantSprite;
	Sprite tigerSprite;
	Sprite candySprite;
	Sprite coinSprite;
	Sprite toffeeSprite;
	Sprite seelSprite;
	Sprite monkeySprite;
	Sprite fireSprite;
	private int itemWidth;
	private int itemHeight;
	private int columnDivisor = 4;
	private int rowDivisor = 1;
	int drawOffsetX;
	private int trackY;
	/**
	 * Strips cut into four frames cycle through fullFrames, and strips cut into two cycle through
	 * pairFrames.
	 */
	private int[] fullFrames = { 0, 1, 2, 3 };
	private int[] pairFrames = { 0, 1 };

	/** Screen dimensions (dynamic) */
	private int screenHeight;
	private int screenWidth;


	/**
	 * Indexed [column][row] with three rows; each cell holds an item code that drawTrack matches,
	 * and collected cells are set back to 0.
	 */
	private int[][] trackMap;

	private int popup1X;
	private int popup1Y;
	private int popup2X;
	private int popup2Y;
	/**
	 * Counts stage ends since reset; its value picks which layout drawTrack loads next.
	 */
	private int stageCounter;

	private boolean stageEnded = false;
	public boolean showPopup1 = false;
	public boolean showPopup2 = false;

	MelnoVio.GameCanvas game;
	/**
	 * Starts at 0 and only decreases, through TrackTicker; its size in cell widths is the first
	 * column drawn.
	 */
	int scrollOffset;

	public ItemTrack(MelnoVio.GameCanvas gameCanvas) {
		game = gameCanvas;

		screenWidth = gameCanvas.getWidth();
		screenHeight = gameCanvas.getHeight();

		// Use always the same divisor, we always use that divisor too on the
		// sprites

		itemWidth = (int) (screenWidth * 0.12666666666666665);
		itemHeight = (int) (screenHeight * 0.095);

		// Rounding to a multiple of 4 before multiplying by 4 makes the strip a multiple of 16
		// wide, so the halves, quarters and eighths used below are whole numbers. On a 240x320
		// screen, 240 * 0.1267 gives 30, cut to 28, and the strip becomes 112; the height is 320 *
		// 0.095 = 30.
		if (itemWidth % columnDivisor != 0) {
			itemWidth = itemWidth - (itemWidth % columnDivisor);
		}

		if (itemHeight % rowDivisor != 0) {
			itemHeight = itemHeight - (itemHeight % rowDivisor);
		}

		// From here itemWidth is the width of a whole four-frame strip, and one cell is itemWidth
		// / columnDivisor, 28 pixels in the example.
		itemWidth *= columnDivisor;

		try {
			coinImage = MelnoVio.ImageScaler
					.scale(Image.createImage("/res/item/coin.png"), itemWidth / 2, itemHeight / 2);
	
			elephantImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/elephant.png"), 2 * itemWidth,
					2 * itemHeight);
			
			candyImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/candy.png"), itemWidth, itemHeight);
			
			fireImage = MelnoVio.ImageScaler
					.scale(Image.createImage("/res/item/fire.png"), 2 * itemWidth, 2 * itemHeight);
	
			monkeyImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/monkey.png"), itemWidth, 2 * itemHeight);
			
			seelImage = MelnoVio.ImageScaler
					.scale(Image.createImage("/res/item/seel.png"), 2 * itemWidth, 2 * itemHeight);
	
			tigerImage = MelnoVio.ImageScaler
					.scale(Image.createImage("/res/item/tiger.png"), itemWidth, itemHeight);
			
			toffeeImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/toffee.png"), itemWidth, itemHeight);
			
			ballImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/ball.png"), itemWidth, itemHeight);
			
			duckImage = MelnoVio.ImageScaler.scale(Image
					.createImage("/res/item/duck.png"), itemWidth,  2 * itemHeight);
			
		} catch (IOException ioe) {
			// A failed load only prints, leaving that image null for the sprite built from it
			// below.
			System.out.println("Error in draw maps" + ioe);
		}

		// Each frame width divides its image width: the coin's 56-pixel half strip gives four
		// 14-pixel frames, elephant and seel strips of 224 give two 112-pixel frames, and fire
		// gives four of 56.
		coinSprite = new Sprite(coinImage, itemWidth / (2 * columnDivisor),
				itemHeight / 2);
		coinSprite.setFrameSequence(fullFrames);

		elephantSprite = new Sprite(elephantImage, 2 * itemWidth / 2, 2 * itemHeight);
		elephantSprite.setFrameSequence(pairFrames);

		tigerSprite = new Sprite(tigerImage, itemWidth / columnDivisor, itemHeight);
		tigerSprite.setFrameSequence(fullFrames);
		
		toffeeSprite = new Sprite(toffeeImage, itemWidth / columnDivisor, itemHeight);
		toffeeSprite.setFrameSequence(fullFrames);
		
		duckSprite = new Sprite(duckImage, itemWidth / 2, 2 * itemHeight);
		duckSprite.setFrameSequence(pairFrames);
		
		ballSprite = new Sprite(ballImage, itemWidth / columnDivisor, itemHeight);
		ballSprite.setFrameSequence(fullFrames);
		
		fireSprite = new Sprite(fireImage, 2 * itemWidth / columnDivisor, 2 * itemHeight);
		fireSprite.setFrameSequence(fullFrames);
		
		monkeySprite = new Sprite(monkeyImage, itemWidth / 2, 2 * itemHeight);
		monkeySprite.setFrameSequence(pairFrames);
		
		seelSprite = new Sprite(seelImage, 2 * itemWidth / 2, 2 * itemHeight);
		seelSprite.setFrameSequence(pairFrames);
		
		candySprite = new Sprite(candyImage, itemWidth / columnDivisor, itemHeight);
		candySprite.setFrameSequence(fullFrames);
	}

	public final void reset() {
		
		trackMap = new int[200][3];
		scrollOffset = 0;
		drawOffsetX = 0;
		stageEnded = false;
		showPopup1 = false;
		showPopup2 = false;
		trackY = (screenHeight - 30 + game.topOffset)
				- (4 * toffeeSprite.getHeight());
		stageCounter = 0;
		loadTrack(UnnamedGame.layout);
	}

	/**
	 * Restarts scrolling and popups for a new stage without clearing trackMap or stageCounter;
	 * drawTrack calls it right after loadTrack writes the next layout.
	 */
	public final void resetAfterStage() {
			
		scrollOffset = 0;
		drawOffsetX = 0;
		stageEnded = false;
		showPopup1 = false;
		showPopup2 = false;
		trackY = ((screenHeight - 30 + game.topOffset) - (toffeeSprite.getHeight() * 4));
	}
	
	/**
	 * Transposes a [row][column] layout into trackMap's [column][row] order for columns 0 to 198,
	 * so track needs three rows of at least 199 entries, and trackMap must already exist.
	 */
	private void loadTrack(int[][] track) {

		for (int x = 0; x < 199; x++) {
			for (int y = 0; y < 3; y++) {
				trackMap[x][y] = track[y][x];
			}
		}
	}

	public final void drawTrack(Graphics g) {
		
		int drawStartColumn = 0;
		
		 // scrollOffset is zero or negative and Java division truncates toward zero, so -70 with
		 // 28-pixel cells gives column -2 and remainder -14; the column is made positive below,
		 // and drawing starts 14 pixels off the left edge.
		 drawStartColumn = scrollOffset / candySprite.getWidth();

		drawOffsetX = scrollOffset % candySprite.getWidth();
		if (drawStartColumn < 0) {
			drawStartColumn = -drawStartColumn;
		}

		// A first column past 90 ends the stage; this call then draws from column 0, and the stage
		// switch runs after the loop.
		if (drawStartColumn < 91) {
			stageEnded = false;
		} else {
			drawStartColumn = 0;
			stageEnded  = true;
		}

		// With a 240-pixel screen, 28-pixel cells and start column 2, the end is 8 + 2 + 3 = 13,
		// so columns 2 to 12 are drawn.
		int drawEndColumn = (screenWidth / (candySprite.getWidth()))
				+ drawStartColumn + 3;
		
		for (int column = drawStartColumn; column < drawEndColumn; column++) {
			for (int row = 0; row < 3; row++) {

				// Every branch moves trackY down one row, so row r is painted at row 0's top plus
				// r rows. Code 1 is a coin worth 10 points, and its cell is cleared so it pays
				// only once.
				if (trackMap[column][row] == 1) {

					coinSprite.setPosition(drawOffsetX, trackY);
					coinSprite.paint(g);

					// The true argument requests MIDP's pixel-level collision test against
					// BouncingSprite.sprite.
					if (BouncingSprite.sprite.collidesWith(coinSprite, true)) {
						trackMap[column][row] = 0;
						game.score = game.score + 10;
						popup1X = drawOffsetX;
						popup1Y = trackY;
						showPopup1 = true;
					}

					trackY += toffeeSprite.getHeight();

				} else if (trackMap[column][row] == 2) {

					// Hazard codes 2, 4, 5, 7, 9, 10, 13 and 14 stay in the map and set gameOver
					// on contact; duck, monkey, tiger, ball and elephant are raised by a fraction
					// of their own height.
					duckSprite.setPosition(drawOffsetX, trackY
							- (duckSprite.getHeight() / 6));

					duckSprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(duckSprite, true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();
				}
				else if (trackMap[column][row] == 4) {

					// The fire frame is two cells wide and starts one cell left of its column.
					fireSprite.setPosition(drawOffsetX - toffeeSprite.getWidth() , trackY );

					fireSprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(fireSprite, true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();
				}
				else if (trackMap[column][row] == 5) {

					monkeySprite.setPosition(drawOffsetX, trackY
							- (monkeySprite.getHeight() / 6));

					monkeySprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(monkeySprite, true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();
				}else if (trackMap[column][row] == 6) {

					// Candy and toffee (codes 6 and 8) score 20, clear the cell and raise the
					// second popup at the hit point.
					candySprite.setPosition(drawOffsetX, trackY);
					candySprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(candySprite, true)) {
						trackMap[column][row] = 0;
						showPopup2 = true;
						game.score = game.score + 20;
						popup2X = drawOffsetX;
						popup2Y = trackY;
					}

					trackY += toffeeSprite.getHeight();

				} else if (trackMap[column][row] == 7) {
					tigerSprite.setPosition(drawOffsetX, trackY
							- (tigerSprite.getHeight() / 4));
					tigerSprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(tigerSprite,true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();

				} else if (trackMap[column][row] == 8) {

					toffeeSprite.setPosition(drawOffsetX, trackY);
					toffeeSprite.paint(g);
					
					if (BouncingSprite.sprite.collidesWith(toffeeSprite, true)) {
						trackMap[column][row] = 0;
						showPopup2 = true;
						game.score = game.score + 20;
						popup2X = drawOffsetX;
						popup2Y = trackY;
					}

					trackY += toffeeSprite.getHeight();

				} else if ((trackMap[column][row] == 9) || (trackMap[column][row] == 10)) {
					
					int xLeft = drawOffsetX;
					int yLeft = trackY;
					
					// Code 10 places the same elephant, whose frame is four cells wide, one cell
					// further left.
					if(trackMap[column][row] == 10){
						
						xLeft = drawOffsetX - toffeeSprite.getWidth();
						yLeft = trackY;
					}
					
					elephantSprite.setPosition(xLeft, yLeft
							- (elephantSprite.getHeight() / 6));
					elephantSprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(elephantSprite,true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();
					
				} else if (trackMap[column][row] == 13) {

					ballSprite.setPosition(drawOffsetX, trackY
							- (ballSprite.getHeight() / 4));
					
					ballSprite.paint(g);
					
					if (BouncingSprite.sprite.collidesWith(ballSprite, true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();

				} else if (trackMap[column][row] == 14) {

					// The four-cell seel frame is placed one cell left and lowered by a sixth of
					// its height.
					seelSprite.setPosition(drawOffsetX  - toffeeSprite.getWidth() , trackY + 
							seelSprite.getHeight() / 6);

					seelSprite.paint(g);

					if (BouncingSprite.sprite.collidesWith(seelSprite, true)) {
						game.gameOver = true;
					}
					trackY += toffeeSprite.getHeight();
				}	 else {
					// Code 0, collected cells and unlisted codes draw nothing but still advance
					// the row.
					trackY += toffeeSprite.getHeight();
				}
			}
			
			// Back to row 0's top for the next column; << 2 is the same times four used in reset.
			trackY = (screenHeight - 30  + game.topOffset)
					- (toffeeSprite.getHeight() << 2);
			
			drawOffsetX += toffeeSprite.getWidth();
		}

		// Popup text rises 3 pixels per draw until TrackTicker clears the flag after 8 ticks.
		if (showPopup1) {
			g.setFont(game.scoreFont);
			g.setColor(255, 255, 0);
			g.drawString("10+", popup1X, popup1Y, Graphics.TOP | Graphics.LEFT);
			popup1Y -= 3;
		}

		if (showPopup2) {
			g.setFont(game.scoreFont);
			g.setColor(255, 255, 0);
			g.drawString("20+", popup2X, popup2Y, Graphics.TOP | Graphics.LEFT);
			popup2Y -= 3;
		}


		if (stageEnded) {

			// While levelShown is true, TrackTicker and ScrollingBackground stop scrolling.
			stageCounter++;
			MelnoVio.GameCanvas.levelShown = true;
			
			if(stageEnded && MelnoVio.GameCanvas.levelShown){
				
				stageEnded = false;
				
				// With adData present, the state switches to the panel and onLastItem is cleared,
				// which also halts both scrollers.
				if(MelnoVio.Assets.adData != null){
					MelnoVio.GameCanvas.currentState = MelnoVio.GameCanvas.STATE_PANEL;
					MelnoVio.GameCanvas.onLastItem = false;
				}
	
				 // Counts 2 to 5 load TrackLayout2 to TrackLayout5 over the existing map and
				 // restart scrolling, and 6 ends the game; a count of 1, the first end after
				 // reset, matches no branch.
				 if(stageCounter == 2 ) {
	
					loadTrack(TrackLayout2.layout);
					resetAfterStage();
				} else if(stageCounter == 3 ) {
	
					loadTrack(TrackLayout3.layout);
					resetAfterStage();
				}else if(stageCounter == 4 ) {
	
					loadTrack(TrackLayout4.layout);
					resetAfterStage();
				}else if(stageCounter == 5 ) {
	
					loadTrack(TrackLayout5.layout);
					resetAfterStage();
				} else if(stageCounter == 6 ) {
	
					game.gameOver = true;
	
				}
			}

		}
	}
	
	
	/**
	 * Creates at most one timer per instance. The ticker first runs after 10 ms and then every 70
	 * ms on the timer thread, writing scrollOffset, drawOffsetX and the popup flags that drawTrack
	 * reads.
	 */
	public final void startTimer(){
		
		if(timer == null){
			timer = new Timer();
			timer.schedule(new TrackTicker(this), 10, 70);
		}

	}
}
