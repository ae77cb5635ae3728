/*
 * Defines the binder interface for the identity credential service's three requests and the proxy
 * that sends them. asInterface turns a binder into an IdentityCredentialService, using the
 * same-process object when the binder has one and a ServiceProxy otherwise. Each proxy method
 * packs the callback binder and then the request into a parcel and sends it with a fixed code: 1
 * for get credential, 2 for register and 3 for clear registry. No method returns a result, and
 * answers come back on the callback object instead.
 */
package miretra;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.identitycredentials.ClearRegistryRequest;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.RegistrationRequest;

import internal.ParcelHelper;
import internal.ProxyBase;
import internal.StubBase;

public interface IdentityCredentialService extends IInterface {

    public static abstract class ServiceStub extends StubBase implements IdentityCredentialService {
        @NonNull
        public static IdentityCredentialService asInterface(@NonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object itself when the service lives in this
            // process, so calls skip parceling; a remote binder gives null here and is wrapped in
            // a proxy.
            IInterface found = binder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (found instanceof IdentityCredentialService) {
                return (IdentityCredentialService) found;
            }
            return new ServiceProxy(binder);
        }

        protected ServiceStub() {
            super(null);
        }

        public static class ServiceProxy extends ProxyBase implements IdentityCredentialService {
            public ServiceProxy(IBinder remote) {
                super(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override // miretra.IdentityCredentialService
            public void register(@NonNull IdentityCredentialCallbacks callbacks, @NonNull RegistrationRequest request) throws RemoteException {
                Parcel data = obtainParcel();
                // The callback goes first, as a binder the service can call back, so the service
                // must read it before the request.
                ParcelHelper.writeStrongInterface(data, callbacks);
                ParcelHelper.writeParcelable(data, request);
                // Code 2 must match the service's register transaction, since a wrong code would
                // reach a different method.
                transact(2, data);
            }

            @Override // miretra.IdentityCredentialService
            public void clearRegistry(@NonNull IdentityCredentialCallbacks callbacks, @NonNull ClearRegistryRequest request) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeStrongInterface(data, callbacks);
                ParcelHelper.writeParcelable(data, request);
                // Code 3 is clear registry, the same number the callback stub uses for
                // onClearRegistry.
                transact(3, data);
            }

            @Override // miretra.IdentityCredentialService
            public void getCredential(@NonNull IdentityCredentialCallbacks callbacks, @NonNull GetCredentialRequest request) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeStrongInterface(data, callbacks);
                ParcelHelper.writeParcelable(data, request);
                transact(1, data);
            }
        }
    }

    void clearRegistry(@NonNull IdentityCredentialCallbacks identityCredentialCallbacks, @NonNull ClearRegistryRequest clearRegistryRequest) throws RemoteException;

    void getCredential(@NonNull IdentityCredentialCallbacks identityCredentialCallbacks, @NonNull GetCredentialRequest getCredentialRequest) throws RemoteException;

    void register(@NonNull IdentityCredentialCallbacks identityCredentialCallbacks, @NonNull RegistrationRequest registrationRequest) throws RemoteException;
}
