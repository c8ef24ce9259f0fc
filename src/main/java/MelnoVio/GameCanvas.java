/*
 * Runs the game's play screen on a full-screen canvas. The constructor measures the screen, scales
 * the overlay images to it and builds the track, scrolling background and bouncing player.
 * startGame resets them and schedules a 70 ms GameTickTask, which calls refresh on each tick. The
 * tick task and the key and pointer handlers share static flags (currentState, gameStarted,
 * onLastItem, readyShown, levelShown). paint draws the play view, the high-score view or the
 * Assets panel according to currentState. When both dimensions change from their original values,
 * drawing and input are replaced by a message until the size returns.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BouncingSprite;
import unnamed.ItemTrack;
import unnamed.ScrollingBackground;

public final class GameCanvas extends Canvas {
	private Timer timer = null;
	/**
	 * Read once full-screen mode is set: a host may keep the first size a canvas reports until
	 * it is shown. The constructor picks topOffset from this height.
	 */
	public int screenHeight;
    private int screenWidth;
    public int topOffset;
    private int selectedIndex, menuSize;
    /**
     * Whether the top link row (index 0) and bottom link row (menuSize+1) can be selected;
     * startGame turns these into minIndex and maxIndex.
     */
    private boolean[] menuEnabled = {true, true};
    /**
     * Static, and set true by the constructor; sizeChanged clears it and paint, keyPressed and
     * pointerPressed check it.
     */
    private static boolean orientationOk = false;
    public static boolean gameStarted = false, onLastItem = false, readyShown = false;

	ApplicationMidlet midlet;
    public Image backgroundImage;
    private Image backImage;
    private Image readyImage;
    private Image gameOverImage;
    private Image levelImage;
    private int highScore;
    public int score;
    /**
     * Bounds that moveUp and moveDown wrap selectedIndex between.
     */
    private int minIndex, maxIndex;
    public Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Starts equal to STATE_PLAY; the state constants are plain statics compared by value.
     */
    public static int currentState = 1;
    public static int STATE_PLAY = 1;
    public static int STATE_PANEL = 2;
    public static int STATE_SCORE = 3;
	Assets panel;
    public static boolean levelShown = false;
    private Image pauseImage;
	public Image backgroundImage1;
    public boolean gameOver=false,keyHeld=false;
    private ItemTrack gameField;
    private ScrollingBackground background;
    private BouncingSprite player;

    protected final void sizeChanged(int w, int h){
    	// Only a change in both dimensions, such as 240x320 becoming 320x240, marks the
    	// orientation unsupported; an exact match re-enables it, and a change in one dimension
    	// leaves the flag as it was.
    	if((w!=screenWidth) && (h!=screenHeight)){
        	orientationOk = false;
        }else if((w==screenWidth) && (h==screenHeight)){
        	orientationOk = true;
        }
    }

    public GameCanvas(ApplicationMidlet midlet){
    	super();
    	setFullScreenMode(true);
    	this.midlet = midlet;
    	orientationOk = true;
    	screenHeight = getHeight();
    	screenWidth = getWidth();
    	// On screens under 240 pixels high, top items move up by 15, so the score line sits at y
    	// 15 instead of 30 and the bottom bar moves down by 15.
    	if(screenHeight<240){
    		topOffset = 15;
    	}else{
    		topOffset = 0;
    	}
		gameField=new ItemTrack(this);
		panel=new Assets(midlet);
    	try {
    		// Loading stops at the first image that fails, and the exception is only logged.
    		backgroundImage = ImageScaler.scale(Image.createImage("/res/item/game_background.png"), screenWidth, screenHeight);
    		backImage = ImageScaler.scale(Image.createImage("/res/back.png"), (int) (screenWidth*0.20833333333333337),  (int)(screenHeight*0.09375));
			readyImage = ImageScaler.scale(Image.createImage("/res/item/ready.png"), (int) (screenWidth*0.8333333333333334), (int) (screenHeight*0.3125));
			pauseImage = ImageScaler.scale(Image.createImage("/res/item/pause.png"), (int) (screenWidth*0.8333333333333334), (int) (screenHeight*0.3125));
			gameOverImage = ImageScaler.scale(Image.createImage("/res/item/gameover.png"), (int) (screenWidth*0.8333333333333334), (int) (screenHeight*0.3125));
			backgroundImage1 = ImageScaler.scale(Image.createImage("/res/item/game_background1.png"), screenWidth, screenHeight);
			levelImage = ImageScaler.scale(Image.createImage("/res/item/level.png"), (int) (screenWidth*0.8333333333333334), (int) (screenHeight*0.3125));
    	}catch (Exception e) {
			System.out.println("Exception= "+e);
		}
    	panel.setSize(screenWidth, screenHeight);
    	background = new ScrollingBackground(this);
		player = new BouncingSprite(this);
    }

    public final void startGame(){
    	// With the field cleared, the null check below always schedules a new GameTickTask on a
    	// new Timer.
    	timer = null;
    	selectedIndex = 1;
    	menuSize = 1;
    	// Goes to the Assets panel first when ad data is present.
    	if(Assets.adData != null){
    		currentState = STATE_PANEL;
        }else{
        	currentState = STATE_PLAY;
        }
    	onLastItem = false;
    	gameStarted =false;
    	levelShown =false;
    	score=0;
		gameField.resetAfterStage();
    	// With menuSize 1 and both rows enabled, minIndex is 0 and maxIndex is 2; selectedIndex 1
    	// is the play row.
    	if(menuEnabled[0]){
    		minIndex = 0;
    	}else{
    		minIndex = 1;
    	}
    	if(menuEnabled[1]){
    		maxIndex = menuSize + 1;
    	}else{
    		maxIndex = menuSize;
    	}
    	if(timer == null){
            timer = new Timer();
            timer.schedule(new GameTickTask(this), 50, 70);
        }
		gameField.startTimer();
		player.startTimer();
        // readyShown lets GameTickTask count 20 ticks before play starts by itself.
        readyShown = true;
        gameOver=false;
        background.resetScroll();
		gameField.reset();
		player.reset();
        keyHeld = false;
    }

    protected final void hideNotify(){
    	super.hideNotify();
    }

    protected final void showNotify(){
    	super.showNotify();
    }

    public final void paint(Graphics g){
    	if(orientationOk){
    		if(currentState == STATE_PLAY){
          	  background.paint(g);
           g.setFont(scoreFont);
          g.setColor(0,0,0);
           g.drawString("Score: "+score, 0, 30-topOffset, Graphics.TOP | Graphics.LEFT);
           gameField.drawTrack(g);
 			   player.paint(g);
           // The overlays are drawn after the track and player, in order ready, pause, game over,
           // level, so later ones cover earlier ones.
           if(readyShown){
           	g.drawImage(readyImage , screenWidth/2 , screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
           }
           if(!readyShown && !onLastItem){
        
           g.drawImage(pauseImage , screenWidth/2 , screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
           g.setFont(scoreFont);
           g.setColor(255,255,255);
       	g.drawString("Press Ok/Touch screen to start", screenWidth/2 , screenHeight/2+pauseImage.getHeight()/2, Graphics.HCENTER | Graphics.TOP);    
           }
           if(gameOver){
          	g.drawImage(gameOverImage , screenWidth/2 , screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
           }
           
          
           if(levelShown){
        
           g.drawImage(levelImage , screenWidth/2 , screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
           g.setFont(scoreFont);
           g.setColor(255,255,255);
       	g.drawString("Press Ok/Touch screen to start", screenWidth/2 , screenHeight/2+pauseImage.getHeight()/2, Graphics.HCENTER | Graphics.TOP);    
           }
           drawSelection(g);
           drawBackButton(g);
          
    		}else if(currentState == STATE_SCORE){
		    	String highScoreString;
		    	// The high score is stored as text; an empty value means 0, and text that doesn't
		    	// parse keeps the previous field value. It is saved whenever the score reaches or
		    	// beats it.
		    	if((highScoreString = Storage.load("HighScore")).length() == 0){
		    		highScore = 0;
		        }else{
		        	try{
						highScore = Integer.parseInt(highScoreString);
			    	}catch (NumberFormatException e) {}
                }
		    	if(highScore <= score || highScore == 0){
		    		highScore = score;
		    		Storage.save("HighScore", highScore+"");
			    }
    		      g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	      		 g.setFont(scoreFont);
	      		 g.setColor(0,0,0);
	    		 // Lines are stacked by font height: three rows above centre, the current score at
	    		 // centre, and the prompt two rows below.
	    		 g.drawString("Your Best Score is :", screenWidth/2, screenHeight/2-3*scoreFont
								.getHeight(), Graphics.HCENTER
								| Graphics.TOP);
	    		 g.drawString(highScore+"" , screenWidth/2, screenHeight/2-2*scoreFont
								.getHeight(), Graphics.HCENTER
								| Graphics.TOP);
		    	 g.drawString("Your Current Score is :", screenWidth/2, screenHeight/2-1*scoreFont
								.getHeight(), Graphics.HCENTER
								| Graphics.TOP);
	    		 g.drawString(score+"" , screenWidth/2, screenHeight/2, Graphics.HCENTER
								| Graphics.TOP);
								
		    	 g.drawString("Press Back to Play Again", screenWidth/2, screenHeight/2+2*scoreFont
								.getHeight(), Graphics.HCENTER
								| Graphics.TOP); 
				drawSelection(g);		 
				drawBackButton(g);		 
    			drawSelection(g);
            	drawBackButton(g);
    		}else if(currentState == STATE_PANEL){
                panel.draw(g);
    		}
    	}else{
    		// The warning uses the live size because screenWidth and screenHeight still hold the
    		// original dimensions.
    		int screenW = getWidth();
            int screenH = getHeight();
	    	g.setColor(255,255,0);
		    	g.drawString("screen orientation change", screenW/2 , 55, Graphics.HCENTER|Graphics.TOP);
		    	g.drawString("is not supported", screenW/2 , 75, Graphics.HCENTER|Graphics.TOP);
				g.drawString("Please switch back to", screenW/2 , 95, Graphics.HCENTER|Graphics.TOP);
				g.drawString("previous screen orientation", screenW/2 , 115, Graphics.HCENTER|Graphics.TOP);
    	}
    }

    private void drawBackButton(Graphics g) {
		g.drawImage(backImage, screenWidth-backImage.getWidth(), screenHeight-backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
	}
    
    /**
     * A green mark shows the top link row at index 0 or the bottom row at menuSize+1. Any
     * exception, such as a missing button image, skips the rest of the drawing.
     */
    private void drawSelection(Graphics g){
    	try{
    		if(selectedIndex == 0){
		        	g.setColor(0, 255, 0);
		        	g.fillRect(0, 30-topOffset, GameMain.topButton.getWidth(), 2);
		        	System.out.println("Helllo upper seletion");
		        }
		        if(selectedIndex == menuSize+1){
		        	g.setColor(0, 255, 0);
		        	g.fillRect(0, (screenHeight-30) - 2 +topOffset, GameMain.bottomButton.getWidth(), GameMain.bottomButton.getHeight());
		        	System.out.println("Helllo down seletion");
		        }
	    		g.drawImage(GameMain.topButton, 0, 30-topOffset, Graphics.BOTTOM | Graphics.LEFT);
    			g.drawImage(GameMain.bottomButton, 0, screenHeight-30+topOffset, Graphics.TOP | Graphics.LEFT);
    	}catch(Exception e){}
    }

    public final void refresh(){
    	repaint();
    	serviceRepaints();
    }

    /**
     * Releasing any nonzero key clears the hold flag that select sets.
     */
    protected final void keyReleased(int keyCode){
    	if(keyCode != 0){
			keyHeld=false;
    	}
    }

    protected final void keyPressed(int keyCode){
    	if(orientationOk){
    		if(currentState == STATE_PLAY || currentState == STATE_SCORE){
    			// raw device key codes: -7 right soft key, -5 select, -1 up, -2 down
    			switch (keyCode){
					case -7:
						stopGame();
					break;
					// On a link row, select opens that link. On the play row, once play has
					// started and the level overlay is not showing, it sets keyHeld. Otherwise it
					// starts play and dismisses the level overlay, so pressing during the ready
					// overlay skips the countdown.
					case -5:
                    if(selectedIndex==0) {
                    try{
						midlet.platformRequest(GameMain.topLink);
                    }catch(Exception ef){}
                    } else if(selectedIndex==menuSize+1 ) {
                    try{
						midlet.platformRequest(GameMain.bottomLink);
                    }catch(Exception ef){}
					
                    }else if (gameStarted && onLastItem && !(levelShown && selectedIndex==menuSize )){ 
                    keyHeld = true;
                    } else {
                     gameStarted = true;
                    onLastItem = true;
                     levelShown = false;
                    }
					
					break;
					case -1:
					moveUp();
					break;
					case -2:
					moveDown();
					break;
				}
          }else if(currentState == STATE_PANEL){
                panel.handleKey(keyCode);
          }
    	}
    }

    /**
     * onLastItem becomes true only on the play row (index menuSize). Wrapping happens after that
     * check, so going up from 0 reaches -1, which wraps to 2, and onLastItem stays false.
     */
    private void moveUp(){
    	selectedIndex--;
    	onLastItem = false;
    	if(selectedIndex == menuSize)onLastItem = true;
    	if(selectedIndex < minIndex){
    		selectedIndex = maxIndex;
    	}
		
    }

    private void moveDown(){
    	selectedIndex++;
    	onLastItem = false;
    	if(selectedIndex == menuSize)onLastItem = true;
		if(selectedIndex > maxIndex){
    		selectedIndex = minIndex;
    	}
    }

    /**
     * Shows the menu and then cancels this canvas's tick timer; the track and player timers are
     * not touched here.
     */
    private void stopGame(){
    	midlet.showMenu();
		if(timer != null){
        	timer.cancel();
        	timer = null;
        }
    }

    protected final void pointerDragged(int x, int y){
    }

    protected final void pointerPressed(int x, int y){
    	if(orientationOk){
    		if (currentState == STATE_PLAY || currentState == STATE_SCORE) {
				// Zones: the bottom 30-pixel bar outside the corner image moves the selection down
				// and opens the bottom link. The top bar moves it up and opens the top link. The
				// corner image stops the game.
				if (((y > (screenHeight - 30+topOffset) && y < (screenHeight - ImageScaler.cornerImage.getHeight()))) || ((x < (screenWidth - ImageScaler.cornerImage.getWidth()) && (y > (screenHeight - 30+topOffset))))) {
					moveDown();
					try {
						midlet.platformRequest(GameMain.bottomLink);
					} catch (Exception e) {}
				} else if ((y > 0 && y < (30-topOffset))) {
					moveUp();
					try {
						midlet.platformRequest(GameMain.topLink);
						} catch (Exception e) {}
				} else if ((x > (screenWidth - ImageScaler.cornerImage
								.getWidth()) && (y > (screenHeight - ImageScaler.cornerImage
								.getHeight())))) {
					stopGame();
				} else if(x>0 && (y>30-topOffset) && y<(screenHeight-30 +topOffset)){
					// A middle touch starts play when the ready overlay is gone or the level
					// overlay is showing, and the same press then sets keyHeld.
					if(!readyShown || levelShown){
                    gameStarted = true;
                    onLastItem = true;
                    levelShown = false;
                    }
                    if (gameStarted && onLastItem){ 
					keyHeld = true;
                    }
				}
			 }else if(currentState == STATE_PANEL){
                panel.handlePointer(x, y);
             }
    	}
    }

    /**
     * Any release clears the hold flag while the orientation is supported.
     */
    protected final void pointerReleased(int x, int y) {
    	if(orientationOk){
			keyHeld = false;
    	}
    }
}
