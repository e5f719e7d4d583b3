package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts by key, read from the key=value lines of /language.txt.
 */
public final class Language {

	private static Hashtable texts;

	private Language() {
	}

	/**
	 * The text for the key, or the key itself when it has none.
	 */
	public static String getText(String key) {
		// The file is read once, on the first lookup, and kept for the run.
		if (texts == null) {
			texts = load();
		}
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}

	private static Hashtable load() {
		Hashtable table = new Hashtable();
		StringBuffer line = new StringBuffer();
		try {
			InputStream in = Language.class.getResourceAsStream("/language.txt");
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			int c;
			do {
				c = reader.read();
				// End of stream also ends a line, so a last line with no newline is still read.
				if (c == '\n' || c == -1) {
					// Trimming also drops the '\r' of CRLF line ends, but not spaces around the
					// '='.
					String entry = line.toString().trim();
					int equals = entry.indexOf('=');
					// A line with no '=', or starting with one, is skipped; a value may contain
					// '='; a repeated key keeps its last value.
					if (equals > 0) {
						table.put(entry.substring(0, equals), entry.substring(equals + 1));
					}
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			} while (c != -1);
			reader.close();
		} catch (IOException e) {
		}
		return table;
	}
}
