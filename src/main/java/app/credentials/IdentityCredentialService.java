/*
 * Binder interface for the remote identity-credential service, with three requests that each send
 * a request parcelable together with an IdentityCredentialCallbacks object for the reply.
 * ServiceStub.asInterface picks the implementation: the local object when the binder belongs to
 * this process, otherwise a ServiceProxy that turns each call into a transaction. The methods
 * return nothing, so results come back only through the callbacks.
 */
package app.credentials;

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

    void registerCredentials(
            @NonNull IdentityCredentialCallbacks callbacks, @NonNull RegistrationRequest request)
                    throws RemoteException;

    void clearRegistry(
            @NonNull IdentityCredentialCallbacks callbacks,
            @NonNull ClearRegistryRequest request)
                    throws RemoteException;
    void getCredential(
            @NonNull IdentityCredentialCallbacks callbacks, @NonNull GetCredentialRequest request)
                    throws RemoteException;

    abstract class ServiceStub extends StubBase implements IdentityCredentialService {
        @NonNull
        public static IdentityCredentialService asInterface(@NonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface yields an object only for a binder registered in this process
            // under this descriptor; a remote binder gives null, which falls through to the proxy.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (iInterface instanceof IdentityCredentialService) {
                return (IdentityCredentialService) iInterface;
            }
            // A new proxy is built on each call that finds no matching local interface.
            return new ServiceProxy(binder);
        }

        protected ServiceStub() {
            super(null);
        }

        public static class ServiceProxy extends ProxyBase implements IdentityCredentialService {

            /**
             * @param iBinder The remote service's binder.
             */
            public ServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void registerCredentials(@NonNull IdentityCredentialCallbacks callbacks, @NonNull RegistrationRequest request)
                    throws RemoteException {
                // Every proxy method writes the callbacks binder first and the request second, and
                // the receiving side has to read them in the same order or decoding breaks.
                Parcel parcel = obtainParcel();
                ParcelHelper.writeStrongInterface(parcel, callbacks);
                ParcelHelper.writeParcelable(parcel, request);
                // Request codes are 2 for register, 3 for clear and 1 for get-credential.
                transact(2 /* RegistrationRequest */, parcel);
            }

            @Override
            public void clearRegistry(@NonNull IdentityCredentialCallbacks callbacks, @NonNull ClearRegistryRequest request)
                    throws RemoteException {
                Parcel parcel = obtainParcel();
                ParcelHelper.writeStrongInterface(parcel, callbacks);
                ParcelHelper.writeParcelable(parcel, request);
                transact(3 /* methodId */, parcel);
            }
            @Override
            public void getCredential(@NonNull IdentityCredentialCallbacks callbacks, @NonNull GetCredentialRequest request) throws RemoteException {
                Parcel parcel = obtainParcel();
                ParcelHelper.writeStrongInterface(parcel, callbacks);
                ParcelHelper.writeParcelable(parcel, request);
                transact(1 /* methodId */, parcel);
            }
        }
    }
}
