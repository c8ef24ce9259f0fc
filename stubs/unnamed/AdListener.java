/*
 * Stand-in for the ad service's listener interface (the ad service is not rebuilt here; see
 * README). It carries the two answers that AdLoader gives.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {
	/** Element 0 is the ad Image, element 1 its link. */
	void adsReceived(Vector adData);

	void adsReceivedError(int errCode);
}
