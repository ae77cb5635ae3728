/*
 * Binder callback contract through which the remote identity-credential service reports the
 * outcome of a request, each reply carrying a Status and a response that may be null.
 * CallbacksStub is the receiving side: it turns an incoming transaction code into a call to the
 * matching method, which DefaultCallbacks and its subclasses implement. MireTraClient sends a new
 * callback object with each service request for the service to answer on.
 */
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

import internal.ParcelHelper;
import internal.StubBase;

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

    abstract class CallbacksStub extends StubBase implements IdentityCredentialCallbacks {
        public CallbacksStub() {
            // The descriptor names the interface this stub answers for, and it has to match the
            // name the sending side uses for these callbacks.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags) throws RemoteException {
            Status status;
            // Codes map to callbacks as 1 get-credential, 2 registration, 3 clear-registry, 4
            // import and 5 register-export. These are not the codes IdentityCredentialService uses
            // for its requests, where 1, 2 and 3 mean get-credential, register and clear.
            switch (code) {
                case 1:
                    // Status is read before the response in every case, so the sender must write
                    // them in that order; the response parameter is @Nullable and reaches the
                    // callback as read.
                    status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    PendingGetCredentialHandle pendingGetCredentialResponse =
                            (PendingGetCredentialHandle) ParcelHelper.readParcelable(data, PendingGetCredentialHandle.CREATOR);
                    // Called only once both values are read, so the check runs against the parcel
                    // after the whole expected payload.
                    enforceNoDataAvail(data);
                    onPendingGetCredential(status, pendingGetCredentialResponse);
                    break;
                case 2:
                    status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    RegistrationResponse registrationResponse =
                            (RegistrationResponse) ParcelHelper.readParcelable(data, RegistrationResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onRegistration(status, registrationResponse);
                    break;
                case 3:
                    status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    ClearRegistryResponse clearRegistryResponse =
                            (ClearRegistryResponse) ParcelHelper.readParcelable(data, ClearRegistryResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onClearRegistry(status, clearRegistryResponse);
                    break;
                case 4:
                    status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    PendingImportCredentialsHandle pendingImportCredentialsResponse =
                            (PendingImportCredentialsHandle) ParcelHelper.readParcelable(data, PendingImportCredentialsHandle.CREATOR);
                    enforceNoDataAvail(data);
                    onImportCredentials(status, pendingImportCredentialsResponse);
                    break;
                case 5:
                    status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    RegisterExportResponse registerExportResponse =
                            (RegisterExportResponse) ParcelHelper.readParcelable(data, RegisterExportResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onRegisterExport(status, registerExportResponse);
                    break;
                default:
                    // Any code outside 1 to 5 is reported as not handled, and no callback runs.
                    return false;
            }
            return true;
        }
    }
}
