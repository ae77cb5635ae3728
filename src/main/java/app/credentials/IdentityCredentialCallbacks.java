package app.credentials;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;

import u7.b_2;
import u7.c_2;

/**
 * Callbacks a remote service invokes with the outcome of a request. Each delivers a Status and a
 * response object that may be null.
 */
public interface IdentityCredentialCallbacks extends IInterface {
    void onPendingGetCredential(
            @NonNull Status status, @Nullable PendingGetCredentialHandle response)
                    throws RemoteException;

    void onRegistration(@NonNull Status status, @Nullable RegistrationResponse response)
            throws RemoteException;

    void onRegisterExport(@NonNull Status status, @Nullable RegisterExportResponse response)
            throws RemoteException;

    void onImportCredentials(
            @NonNull Status status, @Nullable PendingImportCredentialsHandle response)
                    throws RemoteException;

    void onClearRegistry(@NonNull Status status, @Nullable ClearRegistryResponse response)
            throws RemoteException;

    abstract class CallbacksStub extends b_2 implements IdentityCredentialCallbacks {
        public CallbacksStub() {
            // This descriptor string must match the one the sending side uses, or transactions
            // addressed to this stub won't match it.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        public boolean f(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags) throws RemoteException {
            Status status;
            // Transaction codes are 1 pending get, 2 registration, 3 clear registry, 4 import and
            // 5 register export. This numbering differs from the declaration order above, so match
            // handlers by code, never by position.
            switch (code) {
                case 1:
                    // Every case reads the Status before the response object, so the sender must
                    // write them in that same order.
                    status = (Status) c_2.a(data, Status.CREATOR);
                    PendingGetCredentialHandle pendingGetCredentialResponse =
                            (PendingGetCredentialHandle) c_2.a(data, PendingGetCredentialHandle.CREATOR);
                    i(data);
                    onPendingGetCredential(status, pendingGetCredentialResponse);
                    break;
                case 2:
                    status = (Status) c_2.a(data, Status.CREATOR);
                    RegistrationResponse registrationResponse =
                            (RegistrationResponse) c_2.a(data, RegistrationResponse.CREATOR);
                    i(data);
                    onRegistration(status, registrationResponse);
                    break;
                case 3:
                    status = (Status) c_2.a(data, Status.CREATOR);
                    ClearRegistryResponse clearRegistryResponse =
                            (ClearRegistryResponse) c_2.a(data, ClearRegistryResponse.CREATOR);
                    i(data);
                    onClearRegistry(status, clearRegistryResponse);
                    break;
                case 4:
                    status = (Status) c_2.a(data, Status.CREATOR);
                    PendingImportCredentialsHandle pendingImportCredentialsResponse =
                            (PendingImportCredentialsHandle) c_2.a(data, PendingImportCredentialsHandle.CREATOR);
                    i(data);
                    onImportCredentials(status, pendingImportCredentialsResponse);
                    break;
                case 5:
                    status = (Status) c_2.a(data, Status.CREATOR);
                    RegisterExportResponse registerExportResponse =
                            (RegisterExportResponse) c_2.a(data, RegisterExportResponse.CREATOR);
                    i(data);
                    onRegisterExport(status, registerExportResponse);
                    break;
                default:
                    // Unknown codes return false. Known codes return true only after their
                    // callback has run.
                    return false;
            }
            return true;
        }
    }
}
