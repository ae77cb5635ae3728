/*
 * Gives every IdentityCredentialCallbacks method a default that null-checks the status and then
 * throws UnsupportedOperationException. Each concrete callback therefore overrides only the one
 * reply it expects, and a reply of any other kind fails loudly instead of being ignored.
 */
package app.credentials;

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
    @Override
    public void onPendingGetCredential(@NonNull Status status, @Nullable PendingGetCredentialHandle response) {
        // checkNotNullParameter throws NullPointerException when status is null, so a missing
        // status is reported before the unsupported-operation error.
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRegistration(@NonNull Status status, @Nullable RegistrationResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRegisterExport(@NonNull Status status, @Nullable RegisterExportResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    @Override
    public void onImportCredentials(@NonNull Status status, @Nullable PendingImportCredentialsHandle response) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }

    /**
     * ClearRegistryCallback overrides this method, so a clear-registry reply delivered to a
     * registration or get-credential callback lands here and throws.
     */
    @Override
    public void onClearRegistry(@NonNull Status status, @Nullable ClearRegistryResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        throw new UnsupportedOperationException();
    }
}
