package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;

import k6.r_2;

import ne.m0;

import z7.l_2;

/**
 * Completes a clear-registry request. Only onClearRegistry is overridden, so any other callback
 * throws via DefaultCallbacks.
 */
public final class ClearRegistryCallback extends DefaultCallbacks {
    public final l_2<ClearRegistryResponse> completer;

    public ClearRegistryCallback(l_2<ClearRegistryResponse> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onClearRegistry(@NonNull Status status, @NonNull ClearRegistryResponse response) {
        m0.p(status, "status");
        r_2.a(status, response, completer);
    }
}
