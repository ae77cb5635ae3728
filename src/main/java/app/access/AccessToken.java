package app.access;

import androidx.annotation.Keep;

/**
 * AccessToken is the token to access secret data.
 */
@Keep
public final class AccessToken {
	/**
	 * Final, so a token's decision never changes after construction; forbidden() and granted()
	 * build the two possible values.
	 */
	public final boolean accessSecret;
	
	/**
	 * Creates an AccessToken.
	 */
	public AccessToken(final boolean canAccessSecret) {
		this.accessSecret = canAccessSecret;
	}
	
	public static AccessToken forbidden() {
		return new AccessToken(false);
	}
	
	public static AccessToken granted() {
		return new AccessToken(true);
	}
	
	/**
	 * Returns whether token allows granting secret access.
	 *
	 * @return if token allows granting secret access
	 */
	public boolean getAccessSecret() {
		return this.accessSecret;
	}
}
