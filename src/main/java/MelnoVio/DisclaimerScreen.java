/*
 * Draws a disclaimer page and handles its input as one state of GameMain. While game.gameRunning
 * is false, it paints the wrapped text, a corner image and yellow separator bars. In that state,
 * keys and touches either return to the menu or open the bottom link. Once the game runs, drawing
 * and key handling are passed to the canvas panel instead.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen{
    public GameMain game;
    /**
     * Uses Player's default dimensions rather than the measured canvas size.
     */
    int bottomY = Player.defaultHeight;

    private int screenWidth = Player.defaultWidth;
    private int i;
    private int textY;
	private Font textFont;
	private String disclaimerText="This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
	private String[] lines;

	public DisclaimerScreen(GameMain game){
        this.game = game;
        textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

    final void drawScreen(Graphics g){
    	if(!game.gameRunning){
            g.setColor(0, 0, 0);
            g.drawImage(ImageScaler.cornerImage, screenWidth-ImageScaler.cornerImage.getWidth(), bottomY-ImageScaler.cornerImage.getHeight() , Graphics.TOP | Graphics.LEFT);
            // The text is wrapped again on every paint; lines start at 60 minus edgeOffset and
            // move down one font height each.
            lines = TextWrapper.wrap(disclaimerText,textFont,screenWidth);
            textY = 60-GameMain.edgeOffset;
			i=0;
			g.setFont(textFont);
			while(i<lines.length){
	      	   	g.drawString(lines[i], 2, textY, 0);
				textY += textFont.getHeight();
				i++;
			}
            try{
		    	if(GameMain.topButton != null){
		        	g.setColor(246,234,46);
		        	// Each 2-pixel bar is drawn only when its button image exists, 50 pixels in
		        	// from the top or bottom edge and shifted by edgeOffset.
		        	g.fillRect(0, 50-GameMain.edgeOffset, screenWidth, 2);
		        }
		        if(GameMain.bottomButton != null){
		        	g.setColor(246,234,46);
		        	g.fillRect(0, (bottomY - 50) - 2 +GameMain.edgeOffset, screenWidth, 2);
		        }
            }catch(Exception e){}
        }else if(game.gameRunning){
            game.midlet.gameCanvas.panel.draw(g);
        }
    }

    protected final void handleKey(int keyCode){
    	if(!game.gameRunning){
			// raw device key codes: -7 right soft key, -5 select, -1 up, -2 down
			switch (keyCode){
			case -7:
				game.currentState = GameMain.STATE_MENU;
			break;
			case -5:												
            try{
					game.midlet.platformRequest(GameMain.bottomLink);
            }catch(Exception ex){System.out.println( "Add");}
			break;
			case -1:
				break;
			case -2:
				break;
            }
        }else if(game.gameRunning){
            game.midlet.gameCanvas.panel.handleKey(keyCode);
        }
    }

    /**
     * The bottom 50-pixel strip outside the corner image and the top 50 pixels both act as select,
     * which opens the bottom link. The corner image returns to the menu. Touches are ignored while
     * the game runs.
     */
    protected final void handlePointer(int x, int y){
    	if(!game.gameRunning){
	        if((x > 0 && x < screenWidth) && (y > (bottomY - 50) && y < (bottomY - ImageScaler.cornerImage.getHeight())) || ((x > 0 && x < (screenWidth - ImageScaler.cornerImage.getWidth())) && (y > (bottomY - 50) && y < (bottomY)))){
				handleKey(-5);
	        }else if((x > 0 && x < screenWidth) && (y > 0 && y < 50)){
	            handleKey(-5);
	        }else if(x > (screenWidth - ImageScaler.cornerImage.getWidth())  && y > (bottomY - ImageScaler.cornerImage.getHeight())){
	        	game.currentState = GameMain.STATE_MENU;
	        }
        }
    }
}
