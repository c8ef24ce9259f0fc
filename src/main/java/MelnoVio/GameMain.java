/*
 * Draws and drives the main screen: a white page with the top and bottom banner images, then
 * either the disclaimer or a two-item menu. While currentState is STATE_DISCLAIMER, keys and taps
 * go to the disclaimer. Menu rows come from itemTop and itemHeight, which painting and tap hit
 * testing share. Choosing Play sets gameRunning, starts the game canvas and shows it. Choosing
 * Exit shows the ad screen and asks it for ads with false, where startApp passes true.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main screen: the disclaimer first, then the menu, with a link banner at the top and at the
 * bottom.
 */
public final class GameMain extends Canvas {
	public static int STATE_DISCLAIMER = 0;
	public static int STATE_MENU = 1;
	public static Image topButton, bottomButton;
	public static String topLink = "http://games.example/melnovio/top";
	public static String bottomLink = "http://games.example/melnovio/bottom";
	public static int edgeOffset;

	ApplicationMidlet midlet;
	int currentState = STATE_DISCLAIMER;
	boolean gameRunning = false;
	private DisclaimerScreen disclaimer;
	private String[] items = {"Play", "Exit"};
	private int selectedItem = 0;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	GameMain(ApplicationMidlet midlet){
		setFullScreenMode(true);
		this.midlet = midlet;
		// As GameCanvas's topOffset: short screens give the banners 15 px less.
		edgeOffset = getHeight() < 240 ? 15 : 0;
		try{
			// Each banner is stretched to the full width and is 50 px less edgeOffset high: 50 on
			// screens 240 or more tall, 35 below that.
			topButton = ImageScaler.scale(Image.createImage("/res/top.png"), getWidth(), 50-edgeOffset);
			bottomButton = ImageScaler.scale(Image.createImage("/res/bottom.png"), getWidth(), 50-edgeOffset);
		}catch(Exception e){
			System.out.println("Exception= "+e);
		}
		disclaimer = new DisclaimerScreen(this);
	}

	protected final void paint(Graphics g){
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		if(topButton != null){
			g.drawImage(topButton, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bottomButton, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}
		if(currentState == STATE_DISCLAIMER){
			disclaimer.drawScreen(g);
			return;
		}
		g.setFont(font);
		for(int i = 0; i < items.length; i++){
			int y = itemTop(i);
			if(i == selectedItem){
				g.setColor(246, 234, 46);
				g.fillRect(0, y, getWidth(), itemHeight());
			}
			g.setColor(0, 0, 0);
			g.drawString(items[i], getWidth()/2, y + font.getHeight()/2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private int itemHeight(){
		return 2*font.getHeight();
	}

	private int itemTop(int item){
		// The two rows are centred on the screen's middle: with a 16 px font each row is 32 tall,
		// so on a 320 high screen item 0 spans 128 to 160 and item 1 spans 160 to 192.
		return getHeight()/2 - itemHeight() + item*itemHeight();
	}

	protected final void keyPressed(int keyCode){
		if(currentState == STATE_DISCLAIMER){
			disclaimer.handleKey(keyCode);
		}else if(keyCode == -1 || keyCode == -2){
			// With two items, up and down both move to the other one.
			selectedItem = 1 - selectedItem;
		}else if(keyCode == -5){
			select();
		}
		repaint();
	}

	protected final void pointerPressed(int x, int y){
		if(currentState == STATE_DISCLAIMER){
			disclaimer.handlePointer(x, y);
		}else{
			for(int i = 0; i < items.length; i++){
				if(y >= itemTop(i) && y < itemTop(i) + itemHeight()){
					selectedItem = i;
					select();
				}
			}
		}
		repaint();
	}

	private void select(){
		if(selectedItem == 0){
			gameRunning = true;
			midlet.gameCanvas.startGame();
			midlet.display.setCurrent(midlet.gameCanvas);
		}else{
			midlet.display.setCurrent(midlet.adScreen);
			midlet.adScreen.loadAds(false);
		}
	}
}
