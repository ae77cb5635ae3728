/*
 * Declares the static client keys, client builders and Api descriptors for the credentials and
 * Google Sign-In APIs, and exposes the legacy proxy API and a credentials object. Each Api pairs a
 * name string with one builder and one key. Java runs static initializers in text order, so the
 * key and builder fields must stay declared above the Api that uses them.
 */
package app.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ShowFirstParty;

public final class Auth {

    @NonNull
    public static final Api.ClientKey CREDENTIALS_CLIENT_KEY = new Api.ClientKey<>();

    @NonNull
    public static final Api.ClientKey SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder CREDENTIALS_CLIENT_BUILDER = new AuthClientBuilder();

    public static final Api.AbstractClientBuilder SIGN_IN_CLIENT_BUILDER = new SignInClientBuilder();
    /**
     * Built from the credentials builder and key; its options are the CredentialsApiOptions that
     * AuthClientBuilder takes.
     */
    @Deprecated
    @KeepForSdk
    @NonNull
    @ShowFirstParty
    public static final Api<CredentialsApiOptions> CREDENTIALS_API;

    static {
        // The credentials API instance is constructed and kept.
        CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_BUILDER, CREDENTIALS_CLIENT_KEY);
    }

    @NonNull
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_CLIENT_BUILDER, SIGN_IN_CLIENT_KEY);
    @Deprecated
    @KeepForSdk
    @NonNull
    @ShowFirstParty
    public static final ProxyApi PROXY_API_LEGACY = AuthProxy.PROXY_CLIENT;
    @NonNull
    public static final CredentialsApi CREDENTIALS_CLIENT_OPTIONS = new bb.g_2();
}
