package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.jarbull.efw.manager.EMidlet;

/**
 * The game's logical screen, and the size of what the MIDlet's display now shows.
 */
public final class ScreenMetrics {

	private static final ScreenMetrics instance = new ScreenMetrics();

	public static ScreenMetrics getInstance() {
		return instance;
	}

	/**
	 * The logical screen is always 360 by 640, whatever the device's size.
	 */
	public int getWidth() {
		return 360;
	}

	public int getHeight() {
		return 640;
	}

	public int getDisplayWidth() {
		// Needs a current Displayable on the MIDlet's display.
		return shown().getWidth();
	}

	public int getDisplayHeight() {
		return shown().getHeight();
	}

	private static Displayable shown() {
		return Display.getDisplay(EMidlet.getInstance()).getCurrent();
	}
}
