package unnamed;

import java.util.Hashtable;

import com.jarbull.efw.manager.EMidlet;

/**
 * The level being played, and the level records whose scores are kept in the settings store.
 */
public final class Scoring {

	private static final Scoring instance = new Scoring();

	private int currentLevel;

	private final Hashtable levels = new Hashtable();

	public static Scoring getInstance() {
		return instance;
	}

	/**
	 * The level played, counting from 1; 0 while the level menu is up.
	 */
	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int level) {
		currentLevel = level;
	}

	/**
	 * The record of the level, the same one each time it is asked for.
	 */
	public Level getLevel(int number) {
		// Created on first request and kept for the run; its score starts at 0 and is not read
		// back from the store.
		Integer key = new Integer(number);
		if (levels.get(key) == null) {
			levels.put(key, new Level(number));
		}
		return (Level) levels.get(key);
	}

	/**
	 * The record of one level.
	 */
	public static final class Level {

		private final int number;

		private int score;

		Level(int number) {
			this.number = number;
		}

		public void setScore(int score) {
			this.score = score;
		}

		/**
		 * Keeps the score in the settings store, where the level menu reads it.
		 */
		public void save() {
			// Stored as text: level 3 with score 850 becomes key "scorelevel3", value "850".
			EMidlet.getInstance().getSettings().a(new SettingEntry("scorelevel" + number, Integer.toString(score)));
		}
	}
}
