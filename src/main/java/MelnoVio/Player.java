package MelnoVio;

/**
 * Settings of this build: where ads come from, the platform name sent with the ad request, and the
 * screen size the disclaimer is laid out for.
 */
public final class Player {
	public static String adsUrl = "http://ads.example/melnovio";
	public static String platform = "midp2";
	public static int defaultWidth = 240;
	public static int defaultHeight = 320;
}
