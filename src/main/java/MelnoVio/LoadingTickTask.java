package MelnoVio;

import java.util.TimerTask;

/**
 * AdScreen's loading animation: each tick shows the next frame and moves the text left, back to
 * the right edge once it has gone by.
 */
final class LoadingTickTask extends TimerTask {
	private AdScreen screen;

	LoadingTickTask(AdScreen screen){
		this.screen = screen;
	}

	public final void run(){
		screen.loadingSprite.nextFrame();
		screen.textX -= screen.width/8;
		if(screen.textX < -screen.font.stringWidth(screen.adText)){
			screen.textX = screen.width;
		}
		screen.frameCount++;
		screen.repaint();
	}
}
