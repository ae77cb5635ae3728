package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.RegistrationResponse;

import k6.r_2;

import ne.m0;

import z7.l_2;

/**
 * Completes a registration request. Only onRegistration is overridden, so any other callback
 * throws via DefaultCallbacks.
 */
public final class RegistrationCallback extends DefaultCallbacks {
    public final l_2<RegistrationResponse> completer;

    public RegistrationCallback(l_2<RegistrationResponse> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onRegistration(@NonNull Status status, @NonNull RegistrationResponse response) {
        m0.p(status, "status");
        r_2.a(status, response, completer);
    }
}
