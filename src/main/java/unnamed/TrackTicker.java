/*
 * Drives ItemTrack's timing from the timer that startTimer creates, changing the fields that
 * drawTrack reads when painting.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Runs on the Timer thread every 70 ms. It advances every item animation and, while moving, pulls
 * the track left by screenHeight / 48.
 */
final class TrackTicker extends TimerTask {

	private int popup1Ticks = 0;
	private int popup2Ticks = 0;
	private ItemTrack track;

	public TrackTicker(ItemTrack itemTrack) {
		
		track = itemTrack;
	}

	public final void run() {
		
		// Ticks only during active play in STATE_PLAY; otherwise drawOffsetX is just resynced to
		// scrollOffset.
		if (MelnoVio.GameCanvas.gameStarted && MelnoVio.GameCanvas.onLastItem  && !MelnoVio.GameCanvas.readyShown && !MelnoVio.GameCanvas.levelShown && !track.game.gameOver
				&& MelnoVio.GameCanvas.currentState == MelnoVio.GameCanvas.STATE_PLAY) {
			
			track.monkeySprite.nextFrame();

			track.coinSprite.nextFrame();
			track.ballSprite.nextFrame(); 
			track.duckSprite.nextFrame();
			track.elephantSprite.nextFrame();
			track.fireSprite.nextFrame();
			track.seelSprite.nextFrame();
			track.tigerSprite.nextFrame();
			track.candySprite.nextFrame();
			track.toffeeSprite.nextFrame();

			if(track.game.keyHeld){
				// A screenHeight of 320 gives 6 pixels per tick, lowering the scrollOffset that
				// drawTrack turns into columns.
				track.scrollOffset -= (int) (track.game.screenHeight * 0.02083333333333333);
			}
			
			track.drawOffsetX = track.scrollOffset;

			if (track.showPopup1) {

				popup1Ticks++;
				// Eight 70 ms ticks keep a popup visible for about 560 ms before the counter
				// restarts.
				if (popup1Ticks == 8) {
					track.showPopup1 = false;
					popup1Ticks = 0;
				}
			}

			if (track.showPopup2) {

				popup2Ticks++;
				if (popup2Ticks == 8) {
					track.showPopup2 = false;
					popup2Ticks = 0;
				}
			}

		} else {
			track.drawOffsetX = track.scrollOffset;
		}
	}
}
