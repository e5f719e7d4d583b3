package unnamed;

import com.jarbull.efw.manager.EMidlet;

/**
 * The level being played, and the level records whose scores are kept in the settings store.
 */
public final class Scoring {

	private static final Scoring instance = new Scoring();

	private int currentLevel;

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

	public Level getLevel(int number) {
		return new Level(number);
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
			EMidlet.getInstance().getSettings().a(new SettingEntry("scorelevel" + number, Integer.toString(score)));
		}
	}
}
