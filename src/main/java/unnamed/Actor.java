package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite whose sheet comes from the ImageCache, loaded there when it is not cached yet.
 */
public class Actor extends Sprite {

	/**
	 * The whole image as one frame.
	 */
	public Actor(String path) {
		super(image(path));
	}

	/**
	 * The image's width and height must be whole multiples of the frame size, as Sprite requires.
	 */
	public Actor(String path, int frameWidth, int frameHeight) {
		super(image(path), frameWidth, frameHeight);
	}

	/**
	 * Swaps in the sheet cached under the path, cut into frames of the given size.
	 */
	public void setImage(String path, int frameWidth, int frameHeight) {
		setImage(image(path), frameWidth, frameHeight);
	}

	/**
	 * The cached image, loaded into the cache first when it is not there yet.
	 */
	static Image image(String path) {
		// A path that fails to load stays out of the cache, so this returns null and every later
		// call tries the load again.
		if (ImageCache.getInstance().getImage(path) == null) {
			ImageCache.getInstance().loadImage(path);
		}
		return ImageCache.getInstance().getImage(path);
	}
}
