package app.flag;

/**
 * Flag houses a boolean value.
 */
public interface Flag {
	/**
	 * AtomicFlag makes each set and get atomic across threads.
	 */
	public void setValue(final boolean value);
	public boolean getValue();
}
