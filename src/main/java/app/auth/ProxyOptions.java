/*
 * Wraps one Bundle as options for the proxy API, with NO_OPTIONS holding an empty Bundle. toBundle
 * returns a new Bundle copied from the stored one, so adding or removing keys on the result does
 * not change this object. Two instances are equal when their bundles compare equal.
 */
package app.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public final class ProxyOptions implements Api.ApiOptions.Optional {
    @NonNull
    public static final ProxyOptions NO_OPTIONS;

    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        NO_OPTIONS = new ProxyOptions(bundle, null);
    }

    /**
     * Only the bundle is kept, by reference, so later changes to the caller's Bundle show up in
     * this object and in its equality and hash.
     */
    public ProxyOptions(Bundle bundle, ProxyOptionsMarker marker) {
        this.bundle = bundle;
    }

    @NonNull
    public final Bundle toBundle() {
        return new Bundle(this.bundle);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // The identity check returns early; a null argument fails the instanceof test and yields
        // false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        // Equality and hashCode both go through Objects on the bundle. Keep them paired so equal
        // options hash alike.
        return Objects.checkBundlesEquality(this.bundle, proxyOptions.bundle);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.bundle);
    }
}
