/*
 * Timer task that GameCanvas runs every 70 ms: it counts down the ready overlay, moves from game
 * over to the panel or score screen, and repaints the canvas on each tick.
 */
package MelnoVio;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    private GameCanvas game;
    private int startTicks = 0, endTicks = 0;

    public GameTickTask(GameCanvas game){
        this.game = game;
    }

    public final void run(){
		// count down the ready screen while play is not yet running
		if (!((GameCanvas.gameStarted && GameCanvas.onLastItem) && !game.gameOver && GameCanvas.currentState == GameCanvas.STATE_PLAY)
				&& GameCanvas.readyShown && GameCanvas.currentState == GameCanvas.STATE_PLAY){
			startTicks++;
			// 20 ticks of 70 ms after a first run at 50 ms is roughly 1.4 s. The counters belong
			// to this task instance and are never reset, so each threshold fires once per task.
			if(startTicks == 20){
                        	GameCanvas.readyShown = false;
                                GameCanvas.gameStarted = true;
                                GameCanvas.onLastItem = true;
                        }
                }
		 if(game.gameOver){
			endTicks++;
			if(endTicks == 20){
				// gameOver is cleared only on the score branch; checkRateMe is called on both
				// branches.
				if(Assets.adData != null){
					GameCanvas.currentState = GameCanvas.STATE_PANEL;
		        }else{
		        	GameCanvas.currentState = GameCanvas.STATE_SCORE;
		        game.gameOver=false;
                }
			game.midlet.checkRateMe();
			}
		}
		game.refresh();
    }
}
