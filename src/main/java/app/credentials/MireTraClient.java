package app.credentials;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.identitycredentials.ClearRegistryRequest;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.RegistrationResponse;

import k6.q_2;

import ne.m0;

import org.jetbrains.annotations.NotNull;

import u7.e;

import z7.k_2;
import z7.l_2;

/**
 * Client for the identity-credentials API, built with no options and default settings.
 */
public final class MireTraClient extends GoogleApi<Api.ApiOptions.NoOptions> implements l7.h_2 {

    public MireTraClient(@NonNull Context context) {
        super(context, MireTraApiProvider.getApi(), Api.ApiOptions.NO_OPTIONS,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    @NotNull
    public k_2<RegistrationResponse> t(@NonNull RegistrationRequest request) {
        // Registration and clearing are submitted through doWrite, while getting a credential goes
        // through doRead.
        k_2<RegistrationResponse> r = doWrite(q_2.a().e(e.b)
                .c((client, completer) -> doRegistration(request, client, completer))
                .f(32702)
                .a());
        m0.o(r, "doWrite(...)");
        return r;
    }

    @Override
    @NotNull
    public k_2<ClearRegistryResponse> v(@NonNull ClearRegistryRequest request) {
        k_2<ClearRegistryResponse> r = doWrite(q_2.a()
                .e(e.c)
                .c((client, completer) -> doClearRegistry(request, client, completer))
                .f(32703)
                .a());
        m0.o(r, "doWrite(...)");
        return r;
    }

    @Override
    @NotNull
    public k_2<PendingGetCredentialHandle> x(@NonNull GetCredentialRequest request) {
        // Unlike t and v, this method returns the task directly without a separate check.
        return doRead(q_2.a()
                .e(e.a)
                .c((client, completer) -> doGetCredential(request, client, completer))
                .f(32701)
                .a());
    }

    /**
     * The service replies asynchronously through the callback, which forwards the outcome to
     * completer. The binder call itself yields no result.
     */
    public static final void doRegistration(RegistrationRequest request, MireTraServiceClient client, l_2<RegistrationResponse> completer) throws RemoteException {
        m0.p(request, "$request");
        RegistrationCallback callback = new RegistrationCallback(completer);
        // A RemoteException from this call propagates out of the method rather than reaching
        // completer.
        client.M().registerCredentials(callback, request);
    }

    public static final void doClearRegistry(ClearRegistryRequest request, MireTraServiceClient client, l_2<ClearRegistryResponse> completer) throws RemoteException {
        m0.p(request, "$request");
        ClearRegistryCallback callback = new ClearRegistryCallback(completer);
        client.M().clearRegistry(callback, request);
    }

    public static final void doGetCredential(GetCredentialRequest request, MireTraServiceClient client, l_2<PendingGetCredentialHandle> completer) throws RemoteException {
        m0.p(request, "$request");
        GetCredentialCallback callback = new GetCredentialCallback(completer);
        client.M().getCredential(callback, request);
    }
}
