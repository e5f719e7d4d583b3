package unnamed;

/**
 * One setting: a value under a key.
 */
public final class SettingEntry {

	public final String key;

	public final String value;

	/**
	 * Both fields are final, so an entry never changes once made.
	 */
	public SettingEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
