package app.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

import k.o0_2;
import k.q0_2;

import nb.r_2;
import nb.x_2;

@hb.a_2
@x_2
public final class ProxyOptions implements Api.d_2.f_2 {
    @o0_2
    public static final ProxyOptions NO_OPTIONS;

    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        // NO_OPTIONS wraps a fresh empty Bundle.
        NO_OPTIONS = new ProxyOptions(bundle, null);
    }

    public ProxyOptions(Bundle bundle, ProxyOptionsMarker marker) {
        this.bundle = bundle;
    }

    /**
     * Returns a new Bundle copied from the stored one, so changes to the result do not reach this
     * instance.
     */
    @o0_2
    public final Bundle toBundle() {
        return new Bundle(this.bundle);
    }

    @Override
    public final boolean equals(@q0_2 Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        // Equality and hashCode both go through r_2 on the bundle. Keep them paired so equal
        // options hash alike.
        return r_2.a(this.bundle, proxyOptions.bundle);
    }

    @Override
    public final int hashCode() {
        return r_2.c(this.bundle);
    }
}
