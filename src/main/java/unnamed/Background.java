package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image behind a screen's items, drawn once at its position or, stretched, over the whole
 * screen.
 */
public final class Background {

	private final Image image;

	private boolean stretched;

	private int x, y;

	/**
	 * The name is not kept.
	 */
	public Background(String name, String imagePath) {
		image = Actor.image(imagePath);
	}

	public void setStretched(boolean stretched) {
		this.stretched = stretched;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	void paint(Graphics g, int width, int height) {
		if (!stretched) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}
		// Stretched tiles rightward and downward from the position to the screen's edges; nothing
		// is drawn above or left of x and y.
		for (int tileY = y; tileY < height; tileY += image.getHeight()) {
			for (int tileX = x; tileX < width; tileX += image.getWidth()) {
				g.drawImage(image, tileX, tileY, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
