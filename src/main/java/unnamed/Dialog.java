package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box of text, wrapped within its width and aligned left, centred or right.
 */
public final class Dialog {

	/**
	 * Indexed by the alignment number, so only 0 to 2 may be set.
	 */
	private static final int[] ANCHORS = {Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT};

	private int x, y, width, height;

	private String text = "";

	private int alignment;

	private int borderColor = -1, backgroundColor = -1;

	private int padding, backgroundStyle, lineSpacing;

	private Font font = Font.getDefaultFont();

	/**
	 * The id and the style are not kept.
	 */
	public Dialog(String id, String style) {
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Sets the text, or, for a key, the text that Language has for it.
	 */
	public void setText(String text, boolean isKey) {
		this.text = isKey ? Language.getText(text) : text;
	}

	/**
	 * 0 left, 1 centre, 2 right.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * -1 draws no border.
	 */
	public void setBorderColor(int rgb) {
		borderColor = rgb;
	}

	/**
	 * -1 draws no background.
	 */
	public void setBackgroundColor(int rgb) {
		backgroundColor = rgb;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	/**
	 * The arc of the background's rounded corners.
	 */
	public void setBackgroundStyle(int style) {
		backgroundStyle = style;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	/**
	 * The text size: 0 small, 1 medium, 2 large.
	 */
	public void setFont(int size) {
		// A size outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, SceneManager.SIZES[size]);
	}

	public void paint(Graphics g) {
		if (backgroundColor != -1) {
			g.setColor(backgroundColor);
			g.fillRoundRect(x, y, width, height, backgroundStyle, backgroundStyle);
		}
		if (borderColor != -1) {
			g.setColor(borderColor);
			// One less than the size, because drawRoundRect covers one pixel more than
			// fillRoundRect in each direction.
			g.drawRoundRect(x, y, width - 1, height - 1, backgroundStyle, backgroundStyle);
		}
		int inner = width - 2 * padding;
		// The anchor within the padded area: its left edge, middle or right edge. E.g. x 10, width
		// 200, padding 10, centred: inner 180, textX 10 + 10 + 90 = 110.
		int textX = x + padding + inner * alignment / 2;
		int lineY = y + padding;
		g.setFont(font);
		// Text is always black; the colour setters only affect the box.
		g.setColor(0x000000);
		Vector lines = wrap(inner);
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), textX, lineY, Graphics.TOP | ANCHORS[alignment]);
			// Lines are not clipped to the height; extra lines are drawn below the box.
			lineY += font.getHeight() + lineSpacing;
		}
	}

	/**
	 * Splits the text at spaces into lines no wider than the width; a longer word stands alone.
	 */
	private Vector wrap(int maxWidth) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// <= so the word after the last space is still taken; empty text, or text ending in a
		// space, yields an empty word.
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			// The length check keeps a word wider than the line alone on a line instead of
			// breaking before it.
			if (font.stringWidth(joined) > maxWidth && line.length() > 0) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			start = end + 1;
		}
		// Always added, so empty text gives one empty line.
		lines.addElement(line);
		return lines;
	}
}
