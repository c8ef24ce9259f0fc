/*
 * Stand-in for the ad service's loader (the ad service is not rebuilt here; see README). It
 * answers from its own thread about a second later: with a blank placeholder Image that fits the
 * size asked and the url as its link, or with adsReceivedError when there is no url.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader implements Runnable {
	private String url;
	private int width, height;
	private AdListener listener;

	public AdLoader(MIDlet midlet, String url, int width, int height, AdListener listener, String platform, String option) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	public final void startUserAgentFetch() {
		new Thread(this).start();
	}

	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
		if (url == null || url.length() == 0) {
			listener.adsReceivedError(0);
			return;
		}
		Vector adData = new Vector();
		adData.addElement(Image.createImage(width / 2, height / 2));
		adData.addElement(url);
		listener.adsReceived(adData);
	}
}
