/*
 * Holds the proxy API's client key, client builder, Api descriptor and one shared ProxyApi
 * instance, and creates ProxyClient objects. PROXY_API ties its name, builder and key together, so
 * CLIENT_KEY and CLIENT_BUILDER must be declared before it. Each getClient call returns a new l0_2
 * built from an Activity or a Context and the given options, which may be null.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.proxy.ProxyClient;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ShowFirstParty;

import mc.l0_2;
import mc.q0_2;

@KeepForSdk
@ShowFirstParty
public final class AuthProxy {

    @NonNull
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new ProxyClientBuilder();
    @KeepForSdk
    @NonNull
    @ShowFirstParty
    public static final Api<ProxyOptions> PROXY_API = new Api<>("Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);
    @KeepForSdk
    @NonNull
    @ShowFirstParty
    public static final ProxyApi PROXY_CLIENT = new q0_2();

    @KeepForSdk
    @NonNull
    public static ProxyClient getClient(@NonNull Activity activity, @Nullable ProxyOptions proxyOptions) {
        return new l0_2(activity, proxyOptions);
    }

    @KeepForSdk
    @NonNull
    public static ProxyClient getClient(@NonNull Context context, @Nullable ProxyOptions proxyOptions) {
        return new l0_2(context, proxyOptions);
    }
}
