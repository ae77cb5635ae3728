/*
 * Holds one process-wide Flag that starts false and is backed by an AtomicBoolean, so a value set
 * on one thread is seen by reads on any other thread.
 */
package app.flag;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder {
	public static final Flag defaultFlag = new AtomicFlag(false);
	
	public static class AtomicFlag implements Flag {
		public final AtomicBoolean value;
		
		public AtomicFlag(final boolean initialValue) {
			this.value = new AtomicBoolean(initialValue);
		}
		
		@Override
		public void setValue(final boolean value) {
			this.value.set(value);
		}
		
		@Override
		public boolean getValue() {
			return this.value.get();
		}
	}
}
