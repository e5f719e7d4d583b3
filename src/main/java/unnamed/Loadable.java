package unnamed;

/**
 * Something that becomes ready, polled until it is.
 */
public interface Loadable {

	/**
	 * Called repeatedly until it returns true.
	 */
	boolean isReady();
}
