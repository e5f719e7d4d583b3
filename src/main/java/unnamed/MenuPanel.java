package unnamed;

/**
 * The area that a screen lays its items out in, a page of items at a time.
 */
public final class MenuPanel {

	int x, y, width, height;

	/**
	 * Must stay above 0: Screen divides the panel height by it.
	 */
	int itemsPerPage = 1;

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}
}
