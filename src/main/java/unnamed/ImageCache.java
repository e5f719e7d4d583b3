package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The images loaded so far, by resource path.
 */
public final class ImageCache {

	/**
	 * One cache shared by every caller; an image stays until removeImage drops it.
	 */
	private static final ImageCache instance = new ImageCache();

	private final Hashtable images = new Hashtable();

	public static ImageCache getInstance() {
		return instance;
	}

	/**
	 * The cached image, or null when it is not loaded.
	 */
	public Image getImage(String path) {
		return (Image) images.get(path);
	}

	/**
	 * Reads the image from the resources into the cache; an image that can't be read stays out of
	 * it.
	 */
	public void loadImage(String path) {
		try {
			// Replaces any image already cached under the path; Hashtable rejects a null path.
			images.put(path, Image.createImage(path));
		} catch (IOException e) {
		}
	}

	public void removeImage(String path) {
		images.remove(path);
	}
}
