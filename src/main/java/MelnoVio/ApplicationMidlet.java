package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the loading screen while the screens are built, then the start ad, which
 * leads to the main screen.
 */
public final class ApplicationMidlet extends MIDlet implements CommandListener {
	static final String RATE_LINK = "http://store.example/melnovio/rate";
	Display display;
	GameMain menu;
	GameCanvas gameCanvas;
	AdScreen adScreen;
	private Command rateCommand, laterCommand;

	protected final void startApp(){
		// startApp runs again after a pause; the screens are built only once.
		if(display != null){
			return;
		}
		display = Display.getDisplay(this);
		ImageScaler loading = new ImageScaler();
		display.setCurrent(loading);
		Timer timer = new Timer();
		timer.schedule(new RepaintTask(loading), 0, 100);
		menu = new GameMain(this);
		gameCanvas = new GameCanvas(this);
		adScreen = new AdScreen(this);
		timer.cancel();
		display.setCurrent(adScreen);
		adScreen.loadAds(true);
	}

	protected final void pauseApp(){
	}

	protected final void destroyApp(boolean unconditional){
	}

	final void showGame(){
		display.setCurrent(menu);
	}

	final void showMenu(){
		menu.currentState = GameMain.STATE_MENU;
		display.setCurrent(menu);
	}

	final void exitApp(){
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Counts finished games; at the third one an alert asks the player to rate the game.
	 */
	final void checkRateMe(){
		int games = 1;
		try{
			games += Integer.parseInt(Storage.load("GamesPlayed"));
		}catch(NumberFormatException e){}
		Storage.save("GamesPlayed", games+"");
		if(games == 3){
			Alert alert = new Alert("Rate", "Enjoying the game? Please rate it.", null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			rateCommand = new Command("Rate", Command.OK, 1);
			laterCommand = new Command("Later", Command.BACK, 2);
			alert.addCommand(rateCommand);
			alert.addCommand(laterCommand);
			alert.setCommandListener(this);
			display.setCurrent(alert, gameCanvas);
		}
	}

	public final void commandAction(Command c, Displayable d){
		if(c == rateCommand){
			try{
				platformRequest(RATE_LINK);
			}catch(Exception e){
				System.out.println("Exception commandAction : "+e);
			}
		}
		display.setCurrent(gameCanvas);
	}
}
