package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The loading screen, shown while the other screens are built. It also loads the corner back
 * button, and scales images for every screen.
 */
public final class ImageScaler extends Canvas {
	public static Image cornerImage;

	ImageScaler(){
		setFullScreenMode(true);
		try{
			// The same size as GameCanvas's backImage: 50x30 on a 240x320 screen.
			cornerImage = scale(Image.createImage("/res/back.png"), (int) (getWidth()*0.20833333333333337), (int) (getHeight()*0.09375));
		}catch(Exception e){
			System.out.println("Exception= "+e);
		}
	}

	protected final void paint(Graphics g){
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.drawString("Loading...", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Nearest neighbour scaling that keeps the alpha channel.
	 */
	public static Image scale(Image source, int width, int height){
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++){
				pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
