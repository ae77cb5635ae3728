/*
 * Base for the one-shot callback objects sent to the identity credential service. Every one of its
 * five callbacks first rejects a null status and then throws UnsupportedOperationException. A
 * subclass overrides only the callback that matches the request it was made for. A reply of any
 * other kind therefore fails loudly rather than completing the wrong task.
 */
package miretra;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public abstract class DefaultCallbacks extends IdentityCredentialCallbacks.CallbacksStub {
    @Override // miretra.IdentityCredentialCallbacks
    public void onRegisterExport(@NonNull Status status, @Nullable RegisterExportResponse response) {
        // The status check runs first, so a null status fails with the Kotlin null-parameter error
        // rather than UnsupportedOperationException.
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override // miretra.IdentityCredentialCallbacks
    public void onClearRegistry(@NonNull Status status, @Nullable ClearRegistryResponse clearRegistryResponse) {
        Intrinsics.checkNotNullParameter(status, "status");
        // ClearRegistryCallback overrides this one, and GetCredentialCallback and
        // RegistrationCallback override onPendingGet and onRegistration in the same way.
        throw new UnsupportedOperationException();
    }

    @Override // miretra.IdentityCredentialCallbacks
    public void onPendingImport(@NonNull Status status, @Nullable PendingImportCredentialsHandle pendingImportCredentialsHandle) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override // miretra.IdentityCredentialCallbacks
    public void onPendingGet(@NonNull Status status, @Nullable PendingGetCredentialHandle pendingGetCredentialHandle) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override // miretra.IdentityCredentialCallbacks
    public void onRegistration(@NonNull Status status, @Nullable RegistrationResponse registrationResponse) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }
}
