package app.auth;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

import k.o0_2;

import mc.l0_2;
import mc.q0_2;

import nb.x_2;

@hb.a_2
@x_2
public final class AuthProxy {

    @o0_2
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new ProxyClientBuilder();
    /**
     * Must stay below CLIENT_BUILDER and CLIENT_KEY because static fields initialise in source
     * order. Placed earlier, it would receive nulls.
     */
    @hb.a_2
    @o0_2
    @x_2
    public static final Api<ProxyOptions> PROXY_API = new Api<>("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);
    @hb.a_2
    @o0_2
    @x_2
    public static final za.b_2 PROXY_CLIENT = new q0_2();

    /**
     * Each call creates a new l0_2 for the given activity and options; no client is cached.
     */
    @hb.a_2
    @o0_2
    public static za.c_2 getClient(@o0_2 Activity activity, @k.q0_2 ProxyOptions proxyOptions) {
        return new l0_2(activity, proxyOptions);
    }

    @hb.a_2
    @o0_2
    public static za.c_2 getClient(@o0_2 Context context, @k.q0_2 ProxyOptions proxyOptions) {
        return new l0_2(context, proxyOptions);
    }
}
