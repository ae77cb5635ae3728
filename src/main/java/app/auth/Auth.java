package app.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

import k.o0_2;

import nb.x_2;

public final class Auth {

    @o0_2
    public static final Api.ClientKey CREDENTIALS_CLIENT_KEY = new Api.ClientKey<>();

    @o0_2
    public static final Api.ClientKey SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder CREDENTIALS_CLIENT_BUILDER = new AuthClientBuilder();

    public static final Api.AbstractClientBuilder SIGN_IN_CLIENT_BUILDER = new SignInClientBuilder();
    /**
     * Built from the credentials builder and key; its options are the CredentialsApiOptions that
     * AuthClientBuilder takes.
     */
    @Deprecated
    @hb.a_2
    @o0_2
    @x_2
    public static final Api<CredentialsApiOptions> CREDENTIALS_API;

    static {
        // The credentials API instance is constructed and kept.
        CREDENTIALS_API = new Api<>("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_BUILDER, CREDENTIALS_CLIENT_KEY);
    }

    /**
     * Static fields initialise in source order, so the builder and key declared above are set
     * before this runs. Moving them below would pass nulls.
     */
    @o0_2
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_CLIENT_BUILDER, SIGN_IN_CLIENT_KEY);
    /**
     * Same object as AuthProxy.PROXY_CLIENT.
     */
    @Deprecated
    @hb.a_2
    @o0_2
    @x_2
    public static final za.b_2 PROXY_API_LEGACY = AuthProxy.PROXY_CLIENT;
    @o0_2
    public static final ab.a_2 CREDENTIALS_CLIENT_OPTIONS = new bb.g_2();
}
