/*
 * Client for the identity-credential API: register, clearRegistry and fetchCredential each build a
 * TaskApiCall tagged with a feature and a method key and submit it, the two changing calls through
 * doWrite and fetching through doRead. When the call runs, its lambda passes the request, the
 * connected MireTraServiceClient and a TaskCompletionSource to a static helper. That helper wraps
 * the completer in a callback and sends both to the remote service. The Task handed back completes
 * when the service replies on that callback.
 */
package app.credentials;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.identitycredentials.ClearRegistryRequest;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import internal.ApiMethods;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MireTraClient extends GoogleApi<Api.ApiOptions.NoOptions> implements credentials.IdentityCredentialApi {

    public MireTraClient(@NonNull Context context) {
        // NO_OPTIONS matches the NoOptions type parameter of GoogleApi.
        super(context, MireTraApiProvider.getApi(), Api.ApiOptions.NO_OPTIONS,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    @NotNull
    public Task<RegistrationResponse> register(@NonNull RegistrationRequest request) {
        // Each operation carries its own method key: 32701 for fetch, 32702 for register and 32703
        // for clear.
        Task<RegistrationResponse> r = doWrite(TaskApiCall.<MireTraServiceClient, RegistrationResponse>builder().setFeatures(ApiMethods.REGISTER)
                .run((client, completer) -> doRegistration(request, client, completer))
                .setMethodKey(32702)
                .build());
        // A null task from doWrite throws NullPointerException here with a message naming doWrite,
        // rather than returning null to a caller promised a @NotNull result.
        Intrinsics.checkNotNullExpressionValue(r, "doWrite(...)");
        return r;
    }

    @Override
    @NotNull
    public Task<ClearRegistryResponse> clearRegistry(@NonNull ClearRegistryRequest request) {
        Task<ClearRegistryResponse> r = doWrite(TaskApiCall.<MireTraServiceClient, ClearRegistryResponse>builder()
                .setFeatures(ApiMethods.CLEAR_REGISTRY)
                .run((client, completer) -> doClearRegistry(request, client, completer))
                .setMethodKey(32703)
                .build());
        Intrinsics.checkNotNullExpressionValue(r, "doWrite(...)");
        return r;
    }

    @Override
    @NotNull
    public Task<PendingGetCredentialHandle> fetchCredential(@NonNull GetCredentialRequest request) {
        // Unlike register and clearRegistry, this method returns the task directly without a separate check.
        return doRead(TaskApiCall.<MireTraServiceClient, PendingGetCredentialHandle>builder()
                .setFeatures(ApiMethods.READ_CREDENTIAL)
                .run((client, completer) -> doGetCredential(request, client, completer))
                .setMethodKey(32701)
                .build());
    }

    /**
     * The static helpers are what the run lambdas call. A RemoteException from the binder call
     * propagates out of run, and in that case this code never settles the completer.
     */
    public static final void doRegistration(RegistrationRequest request, MireTraServiceClient client, TaskCompletionSource<RegistrationResponse> completer) throws RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        // A new callback per call holds only this call's completer, so a reply can complete only
        // the task it belongs to.
        RegistrationCallback callback = new RegistrationCallback(completer);
        client.getService().registerCredentials(callback, request);
    }

    public static final void doClearRegistry(ClearRegistryRequest request, MireTraServiceClient client, TaskCompletionSource<ClearRegistryResponse> completer) throws RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        ClearRegistryCallback callback = new ClearRegistryCallback(completer);
        client.getService().clearRegistry(callback, request);
    }

    public static final void doGetCredential(GetCredentialRequest request, MireTraServiceClient client, TaskCompletionSource<PendingGetCredentialHandle> completer) throws RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        GetCredentialCallback callback = new GetCredentialCallback(completer);
        client.getService().getCredential(callback, request);
    }
}
