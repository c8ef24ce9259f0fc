/*
 * Draws the in-game ad panel and routes its input. setSize records the canvas size and starts an
 * AdLoader request for that size, whose replies set the shared static adData. draw centres the ad
 * on black with the corner back button at the bottom right. The select key, or a tap away from the
 * corner, opens the ad's link. The right soft key, or a tap on the corner, goes to the score
 * screen if the game had ended, or else back to play.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

/**
 * The in-game ad panel (GameCanvas.STATE_PANEL). adData holds the last ad received: element 0 the
 * Image, element 1 the link; it is null when there is none.
 */
public final class Assets implements AdListener {
	public static Vector adData;
	private ApplicationMidlet midlet;
	private int width, height;

	Assets(ApplicationMidlet midlet){
		this.midlet = midlet;
	}

	final void setSize(int width, int height){
		this.width = width;
		this.height = height;
		new AdLoader(midlet, Player.adsUrl, width, height, this, Player.platform, "true").startUserAgentFetch();
	}

	public final void adsReceived(Vector data){
		// A reply whose first element is null counts as no ad, so draw and openLink then skip it.
		adData = data.elementAt(0) != null ? data : null;
	}

	public final void adsReceivedError(int errCode){
		adData = null;
	}

	final void draw(Graphics g){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, width, height);
		if(adData != null){
			g.drawImage((Image) adData.elementAt(0), width/2, height/2, Graphics.VCENTER | Graphics.HCENTER);
		}
		g.drawImage(ImageScaler.cornerImage, width-ImageScaler.cornerImage.getWidth(), height-ImageScaler.cornerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	final void handleKey(int keyCode){
		if(keyCode == -5){
			openLink();
		}else if(keyCode == -7){
			leave();
		}
	}

	final void handlePointer(int x, int y){
		// The hit box is the same corner image size that draw places at the bottom right, so the
		// two stay aligned.
		if(x > width-ImageScaler.cornerImage.getWidth() && y > height-ImageScaler.cornerImage.getHeight()){
			leave();
		}else{
			openLink();
		}
	}

	private void openLink(){
		if(adData != null){
			try{
				midlet.platformRequest((String) adData.elementAt(1));
			}catch(Exception e){
				System.out.println("Exception openLink : "+e);
			}
		}
	}

	/** Back to play, or on to the score screen when the game was over. */
	private void leave(){
		GameCanvas game = midlet.gameCanvas;
		if(game.gameOver){
			game.gameOver = false;
			GameCanvas.currentState = GameCanvas.STATE_SCORE;
		}else{
			GameCanvas.currentState = GameCanvas.STATE_PLAY;
		}
	}
}
