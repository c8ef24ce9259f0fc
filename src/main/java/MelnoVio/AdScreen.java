/*
 * Shows an advertisement canvas while an ad loads and then lets the user act on it. loadAds
 * creates an AdLoader for the current screen size and starts a half-second LoadingTickTask; the
 * loader then calls adsReceived or adsReceivedError. When an image arrives it is drawn centred and
 * soft commands are installed; otherwise the midlet is sent to the game or told to exit. The
 * showOptions flag given to loadAds makes that choice, and it also decides whether the Option
 * command later offers Skip or Exit. Each path through adsReceived and adsReceivedError cancels
 * the timer.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class AdScreen extends Canvas implements AdListener, CommandListener{
	/**
	 * Static, so each loadAds call replaces the loader for every AdScreen instance.
	 */
	private static AdLoader adLoader;
	private Image adImage = null;
	private Command clickCommand,optionCommand,skipCommand,optionCommandB,exitCommand;
	private String adUrl;
	String adText = "Bluefield Games believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@bluefield.example";
	/**
	 * True sends the user to the game when leaving the ad and offers Skip; false exits the app and
	 * offers Exit.
	 */
	boolean showOptions = true;
	ApplicationMidlet midlet;
	int width = getWidth();
	private int height = getHeight();
	private Timer timer;
	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	int frameCount = 0;
	/**
	 * Left edge of adText while no image is shown; it starts three quarters across, for example
	 * 180 on a 240-pixel-wide screen.
	 */
	public int textX = width*3/4;
	private Image loadingImage;
	public Sprite loadingSprite;
	/**
	 * Twelve entries, one for each of the twelve frames the constructor cuts from the loading
	 * strip.
	 */
	private int[] frameSequence = {0 ,1 ,2 ,3 ,4 ,5 ,6 ,7 ,8 ,9 ,10 ,11};

    /**
     * Keeps paint's background fill and centring in step with the current canvas size.
     */
    public final void sizeChanged(int w, int h){
    	height = h;
		width = w;
    }

	public AdScreen(ApplicationMidlet midlet){
		this.midlet = midlet;
		try{
			// Each frame is height*0.109375 pixels high and the strip is twelve frames wide; a
			// 320-pixel height gives 35-pixel frames and a 420-pixel strip. Any exception here is
			// swallowed.
			loadingImage = ImageScaler.scale(Image.createImage("/res/loading.png"), (int) (height*0.109375)*12, (int)(height*0.109375));
			loadingSprite = new Sprite(loadingImage,loadingImage.getWidth()/12, loadingImage.getHeight());
			loadingSprite.setFrameSequence(frameSequence);
		}catch(Exception e){}
	}

	/**
	 * Re-reads the size because the canvas may report another size by now; a timer is created only
	 * when none is running, so repeated calls don't stack ticking tasks.
	 */
	public final void loadAds(boolean showOptions){
		frameCount = 0;
		width = getWidth();
		height = getHeight();
		this.showOptions = showOptions;
		adLoader= new AdLoader(midlet, Player.adsUrl, width, height, this, Player.platform, "true");
		adLoader.startUserAgentFetch();
		if(timer == null){
            timer = new Timer();
            timer.schedule(new LoadingTickTask(this), 500, 500);
        }
	}

	/**
	 * Colours are inverted on one platform value: white background with black text there, black
	 * with white text elsewhere.
	 */
	protected final void paint(Graphics g){
		if(Player.platform.equals("nokia1")){
			g.setColor(255, 255, 255);
		}else{
			g.setColor(0, 0, 0);
		}
      	g.fillRect(0, 0, width, height);
      	g.setFont(font);

      	if(Player.platform.equals("nokia1")){
        	g.setColor(0, 0, 0);
        }else{
        	g.setColor(255, 255, 255);
        }

      	if(adImage!=null){
      		g.drawImage(adImage, width/2, height/2, Graphics.VCENTER | Graphics.HCENTER);
      	}else{
      		g.drawString(adText, textX, height/3, Graphics.TOP | Graphics.LEFT);
      		// loadingImage.getWidth()/24 is half of one frame, so the frame is centred; a
      		// 420-pixel strip gives a 17-pixel shift left of centre.
      		loadingSprite.setPosition(width/2-loadingImage.getWidth()/24, height/2-loadingImage.getHeight()/2);
			loadingSprite.paint(g);
      	}
    }

	/**
	 * Any press inside the canvas tries to open the ad link.
	 */
	protected final void pointerPressed(int x, int y){
    	if((x < getWidth() && y < getHeight())){
			openAdUrl();
		}
    	repaint();
    }

	final void cancelTimer(){
		if(timer != null){
            timer.cancel();
            timer = null;
        }
	}
	
	/**
	 * Clears all five commands so the next set replaces the old one instead of adding to it;
	 * exceptions are only logged.
	 */
	private void removeCommands() {
		try {
			removeCommand(clickCommand);
			removeCommand(optionCommand);
			removeCommand(skipCommand);
			removeCommand(optionCommandB);
			removeCommand(exitCommand);
        } catch (Exception e) {
            System.out.println("Exception in showOptionMenu " + e);
        }
    }
	
	/**
	 * Element 0 of the vector is the image and element 1 is the link. The ad is painted and
	 * flushed before the commands are swapped. The two branches differ only in which option
	 * command they create, and commandAction maps that command to Skip or Exit.
	 */
	public final void adsReceived(Vector adData) {
		this.adImage = (Image)adData.elementAt(0);
		this.adUrl = (String)adData.elementAt(1);
		if(adImage != null){
			if(showOptions) {
				repaint();
				serviceRepaints();
				removeCommands();
				clickCommand = new Command("Click",Command.OK,1);
				optionCommand = new Command("Option",Command.OK,2);
				addCommand(clickCommand);
				addCommand(optionCommand);
				setCommandListener(this);
			} else {
				repaint();
				serviceRepaints();
				removeCommands();
				clickCommand = new Command("Click",Command.OK,1);
				optionCommandB = new Command("Option",Command.OK,2);
				addCommand(clickCommand);
				addCommand(optionCommandB);
				setCommandListener(this);
			}
			cancelTimer();
		}else{
			if(showOptions) {
				midlet.showGame();
			}else{
                            midlet.exitApp();
                        }
			cancelTimer();
		}
	}

	/**
	 * The error code is not used; routing matches the case where the image is null.
	 */
	public final void adsReceivedError(int errCode) {
		if(showOptions) {
			midlet.showGame();
		}else{
                    midlet.exitApp();
                }
		cancelTimer();
	}

	/**
	 * Commands are matched by reference against the ones this instance created; the option
	 * commands replace the command set with a single Skip or Exit.
	 */
	public final void commandAction(Command c, Displayable arg1) {
		if(c == clickCommand){
			openAdUrl();
		}
		if(c == optionCommand){
			repaint();
			serviceRepaints();
			removeCommands();
			skipCommand = new Command("Skip",Command.CANCEL,3);
			addCommand(skipCommand);
			setCommandListener(this);
		}
		if(c == optionCommandB){
			repaint();
			serviceRepaints();
			removeCommands();
			exitCommand = new Command("Exit",Command.EXIT,3);
			addCommand(exitCommand);
			setCommandListener(this);
		}
		if(c == skipCommand){
			midlet.showGame();
		}
		if(c == exitCommand){
			midlet.exitApp();
		}
	}
	
	private void openAdUrl() {
		try {
			// A missing connection is only logged; before the ads arrive there is no link to open.
			if(adUrl != null){
				midlet.platformRequest(adUrl);
			}
		}catch (ConnectionNotFoundException e) {
			System.out.println("Exception commandAction : "+e);
		}
	}
}
