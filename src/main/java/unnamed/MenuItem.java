package unnamed;

import com.jarbull.efw.manager.m;

/**
 * An item of a menu screen; it becomes ready once it is chosen.
 */
public final class MenuItem implements Loadable {

	String text = "";

	Actor image, focusImage;

	boolean enabled = true;

	/**
	 * -1 draws with the screen's font unchanged.
	 */
	int fontSize = -1;

	int textColor;

	int width, height;

	/**
	 * Screen.draw calls its a() on every draw.
	 */
	m listener;

	private boolean chosen;

	/**
	 * The id is not kept.
	 */
	public MenuItem(String id) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setImage(Actor image) {
		this.image = image;
	}

	public void setFocusImage(Actor focusImage) {
		this.focusImage = focusImage;
	}

	/**
	 * A disabled item can't be chosen.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The text size: 0 small, 1 medium, 2 large.
	 */
	public void setFont(int size) {
		fontSize = SceneManager.SIZES[size];
	}

	public void setTextColor(int rgb) {
		textColor = rgb;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setListener(m listener) {
		this.listener = listener;
	}

	void choose() {
		// Nothing resets chosen, so disabling afterwards does not undo a choice.
		if (enabled) {
			chosen = true;
		}
	}

	public boolean isReady() {
		return chosen;
	}
}
