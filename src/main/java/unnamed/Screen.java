package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A menu screen: a background, a page of items laid out in a panel, the focus on one of them, and
 * a scroll bar.
 */
public class Screen {

	/** The logical screen. */
	public int width, height;

	private String fontName;

	private MenuPanel panel = new MenuPanel();

	private boolean scrollBarShown;

	private int scrollBarX, scrollBarHeight;

	private final Vector items = new Vector();

	private Background background;

	private int focus, first;

	private MenuItem pressed;

	public Screen(String name) {
	}

	/**
	 * Drops the items and resets focus and page, so items must be added after this.
	 */
	public void initialize() {
		width = ScreenMetrics.getInstance().getWidth();
		height = ScreenMetrics.getInstance().getHeight();
		items.removeAllElements();
		focus = 0;
		first = 0;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setPanel(MenuPanel panel) {
		this.panel = panel;
	}

	public void setScrollBar(boolean shown, int x, int height) {
		scrollBarShown = shown;
		scrollBarX = x;
		scrollBarHeight = height;
	}

	public void addItem(MenuItem item) {
		items.addElement(item);
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	/**
	 * Up and down move the focus, fire chooses the focused item; the keypad's 2, 8 and 5 do the
	 * same.
	 */
	public void keyPressed(int keyCode) {
		// With no items there is nothing to focus or choose.
		if (items.isEmpty()) {
			return;
		}
		// Any key other than these six is ignored.
		if (keyCode == -1 || keyCode == '2') {
			setFocus(focus - 1);
		} else if (keyCode == -2 || keyCode == '8') {
			setFocus(focus + 1);
		} else if (keyCode == -5 || keyCode == '5') {
			((MenuItem) items.elementAt(focus)).choose();
		}
	}

	public void onPointerPressed(int x, int y) {
		// Only a release on the same item chooses it, so sliding off before releasing cancels.
		pressed = itemAt(x, y);
		if (pressed != null) {
			// itemAt only finds shown items, so the focus stays on the page without scrolling.
			focus = items.indexOf(pressed);
		}
	}

	public void onPointerReleased(int x, int y) {
		if (pressed != null && pressed == itemAt(x, y)) {
			pressed.choose();
		}
		pressed = null;
	}

	public void onPointerDragged(int x, int y) {
		MenuItem item = itemAt(x, y);
		// Dragging moves the focus without choosing.
		if (item != null) {
			focus = items.indexOf(item);
		}
	}

	public void scrollUp() {
		scrollTo(first - 1);
	}

	public void scrollDown() {
		scrollTo(first + 1);
	}

	/**
	 * Draws the background, the items of the shown page and the scroll bar, then polls every
	 * item's listener.
	 */
	public void draw(Graphics g) {
		if (background != null) {
			background.paint(g, width, height);
		}
		Font font = SceneManager.getInstance().getFont(fontName);
		if (font == null) {
			font = Font.getDefaultFont();
		}
		for (int i = first; i < first + panel.itemsPerPage && i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			int x = panel.x;
			int y = rowY(i);
			Actor image = i == focus && item.focusImage != null ? item.focusImage : item.image;
			int textX = x;
			if (image != null) {
				image.setPosition(x, y);
				image.paint(g);
				textX += image.getWidth();
			}
			// An item's own size keeps the screen font's face and style.
			Font itemFont = item.fontSize < 0 ? font : Font.getFont(font.getFace(), font.getStyle(), item.fontSize);
			g.setFont(itemFont);
			g.setColor(item.textColor);
			// Centred in the item's height. E.g. height 40, font height 16: drawn 12 below the row
			// top.
			g.drawString(item.text, textX, y + (item.height - itemFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
		// Shown only when the items don't fit on one page.
		if (scrollBarShown && items.size() > panel.itemsPerPage) {
			g.setColor(0x808080);
			g.drawRect(scrollBarX, panel.y, 8, scrollBarHeight);
			// The thumb's offset and length are the page's share of all items. E.g. bar 200, 15
			// items, 5 per page, first 3: thumb at 40, 66 long.
			g.fillRect(scrollBarX, panel.y + scrollBarHeight * first / items.size(), 8, scrollBarHeight * panel.itemsPerPage / items.size());
		}
		// Every item's listener is polled on each draw, including items off the page.
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			if (item.listener != null) {
				item.listener.a();
			}
		}
	}

	private int rowY(int index) {
		// Rows split the panel height evenly. E.g. height 500, 5 per page: the row 3 below first
		// starts 300 down.
		return panel.y + (index - first) * (panel.height / panel.itemsPerPage);
	}

	private MenuItem itemAt(int x, int y) {
		for (int i = first; i < first + panel.itemsPerPage && i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			// The hit area is the item's own size from its row top, so a gap between rows hits
			// nothing.
			if (x >= panel.x && x < panel.x + item.width && y >= rowY(i) && y < rowY(i) + item.height) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Moves the focus, scrolling the page to keep it shown.
	 */
	private void setFocus(int index) {
		// Clamped to the items; the page then moves by the fewest rows that show the focus.
		focus = Math.max(0, Math.min(items.size() - 1, index));
		if (focus < first) {
			first = focus;
		} else if (focus >= first + panel.itemsPerPage) {
			first = focus - panel.itemsPerPage + 1;
		}
	}

	/**
	 * Shows the page from the given item on, keeping the focus on a shown item.
	 */
	private void scrollTo(int index) {
		// E.g. 15 items, 5 per page: first stays within 0 to 10. With fewer items than a page, max
		// keeps it at 0.
		first = Math.max(0, Math.min(items.size() - panel.itemsPerPage, index));
		// The focus moves onto the nearest shown item.
		focus = Math.max(first, Math.min(first + panel.itemsPerPage - 1, focus));
	}
}
