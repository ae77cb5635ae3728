/*
 * Passes setup to SecurityProvider.initialize, which may throw GeneralSecurityException, and
 * reports readiness exactly as SecurityCheck.isAvailable does.
 */
package app.flag;

import app.security.SecurityProvider;

import java.security.GeneralSecurityException;

import app.checks.SecurityCheck;

public final class SecurityChecks {
	public static void initialize() throws GeneralSecurityException {
		SecurityProvider.initialize();
	}
	
	public static boolean isReady() {
		if (!SecurityCheck.isAvailable()) {
			return false;
		}
		return true;
	}
}
