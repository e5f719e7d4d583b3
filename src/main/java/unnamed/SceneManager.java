package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * The game's fonts by name, and the font that text is drawn with.
 */
public final class SceneManager {

	private static final SceneManager instance = new SceneManager();

	/**
	 * The MIDP text sizes by the game's size numbers: 0 small, 1 medium, 2 large.
	 */
	static final int[] SIZES = {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE};

	private final Hashtable fonts = new Hashtable();

	private Font font = Font.getDefaultFont();

	private SceneManager() {
		// The only font registered; once release drops it, getFont("space") returns null.
		fonts.put("space", Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	}

	public static SceneManager getInstance() {
		return instance;
	}

	/**
	 * The font registered under the name, or null.
	 */
	public Font getFont(String name) {
		return (Font) fonts.get(name);
	}

	/**
	 * Sets the font that text is drawn with from now on; null, as in MIDP, means the default font.
	 */
	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
	}

	public int stringWidth(String text) {
		return font.stringWidth(text);
	}

	/**
	 * Drops every registration of the font.
	 */
	public void release(Font released) {
		// Matches by identity, so an equal but separate Font stays registered. The drawing font is
		// left as it is.
		Enumeration names = fonts.keys();
		while (names.hasMoreElements()) {
			Object name = names.nextElement();
			if (fonts.get(name) == released) {
				fonts.remove(name);
			}
		}
	}
}
