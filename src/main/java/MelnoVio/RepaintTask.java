/*
 * Timer task that repaints an ImageScaler and waits for that paint to finish on each run.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private ImageScaler target;

    public RepaintTask(ImageScaler target){
        this.target = target;
    }

    public final void run(){
    	target.repaint();
    	target.serviceRepaints();
    }
}
