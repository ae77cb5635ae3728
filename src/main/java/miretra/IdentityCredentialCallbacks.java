/*
 * Defines the callback binder that the identity credential service calls to deliver results, and a
 * stub that turns incoming transactions back into Java calls. The service sends a transaction code
 * and a parcel holding a Status followed by an optional result. dispatchTransaction reads the two
 * values in that order, runs enforceNoDataAvail on the parcel and calls the matching method, which
 * subclasses such as DefaultCallbacks route to a TaskCompletionSource. Codes 1 to 5 map to pending
 * get, registration, clear registry, pending import and register export.
 */
package miretra;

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

    public static abstract class CallbacksStub extends StubBase implements IdentityCredentialCallbacks {
        public CallbacksStub() {
            // The descriptor passed to StubBase identifies this callback interface on the binder,
            // and both sides must use the same name.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        // Each transaction code carries a status and an optional result for one callback.
        @Override // internal.StubBase
        public boolean dispatchTransaction(int code, @NonNull Parcel data, @NonNull Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Status is read before the result because the sender writes them in that
                    // order, and swapping the reads would decode the wrong type from each slot.
                    Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    // The result is passed on unchecked even when null, as the @Nullable parameter
                    // allows; TaskUtil then decides from the status whether it is used.
                    PendingGetCredentialHandle handle = (PendingGetCredentialHandle) ParcelHelper.readParcelable(data, PendingGetCredentialHandle.CREATOR);
                    enforceNoDataAvail(data);
                    onPendingGet(status, handle);
                    return true;
                case 2:
                    Status status2 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    RegistrationResponse response = (RegistrationResponse) ParcelHelper.readParcelable(data, RegistrationResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onRegistration(status2, response);
                    return true;
                case 3:
                    Status status3 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    ClearRegistryResponse clearResponse = (ClearRegistryResponse) ParcelHelper.readParcelable(data, ClearRegistryResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onClearRegistry(status3, clearResponse);
                    return true;
                case 4:
                    Status status4 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    PendingImportCredentialsHandle importHandle = (PendingImportCredentialsHandle) ParcelHelper.readParcelable(data, PendingImportCredentialsHandle.CREATOR);
                    enforceNoDataAvail(data);
                    onPendingImport(status4, importHandle);
                    return true;
                case 5:
                    Status status5 = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    RegisterExportResponse exportResponse = (RegisterExportResponse) ParcelHelper.readParcelable(data, RegisterExportResponse.CREATOR);
                    enforceNoDataAvail(data);
                    onRegisterExport(status5, exportResponse);
                    return true;
                // An unknown code returns false, which tells StubBase this stub did not handle it.
                default:
                    return false;
            }
        }
    }

    /**
     * Reached through code 3, and DefaultCallbacks throws here unless a subclass overrides it.
     */
    void onClearRegistry(@NonNull Status status, @Nullable ClearRegistryResponse clearRegistryResponse) throws RemoteException;

    void onPendingGet(@NonNull Status status, @Nullable PendingGetCredentialHandle pendingGetCredentialHandle) throws RemoteException;

    void onPendingImport(@NonNull Status status, @Nullable PendingImportCredentialsHandle pendingImportCredentialsHandle) throws RemoteException;

    void onRegisterExport(@NonNull Status status, @Nullable RegisterExportResponse registerExportResponse) throws RemoteException;

    void onRegistration(@NonNull Status status, @Nullable RegistrationResponse registrationResponse) throws RemoteException;
}
