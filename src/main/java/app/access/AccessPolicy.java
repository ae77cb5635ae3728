package app.access;

import app.security.SecretData;

import androidx.annotation.Keep;

/**
 * AccessPolicy tells whether secret access is granted and gives the secret data.
 */
@Keep
public interface AccessPolicy {
	/**
	 * @return whether secret access is granted
	 */
	public boolean hasSecretAccess();
	
	/**
	 * @return the secret data
	 */
	public SecretData getSecretData();
}
