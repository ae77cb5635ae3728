package app.access;

import androidx.annotation.Keep;

/**
 * AccessTokenFactory returns a token that grants secret access.
 */
@Keep
public final class AccessTokenFactory {
	/**
	 * Always grants; no condition is checked before the token is built.
	 */
	public static AccessToken create() {
		return AccessToken.granted();
	}
}
