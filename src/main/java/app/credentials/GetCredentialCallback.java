package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import k6.r_2;

import ne.m0;

import z7.l_2;

/**
 * Completes a get-credential request. Only onPendingGetCredential is overridden, so any other
 * callback throws via DefaultCallbacks.
 */
public final class GetCredentialCallback extends DefaultCallbacks {
    public final l_2<PendingGetCredentialHandle> completer;

    public GetCredentialCallback(l_2<PendingGetCredentialHandle> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onPendingGetCredential(@NonNull Status status, @NonNull PendingGetCredentialHandle response) {
        m0.p(status, "status");
        r_2.a(status, response, completer);
    }
}
