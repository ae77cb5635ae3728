/*
 * Client that exposes three identity credential calls as Tasks on top of GoogleApi. Each public
 * method wraps its request in a TaskApiCall with a required feature and a method key, then hands
 * it to doWrite or doRead, which return the Task at once. When GoogleApi runs the call, the run
 * lambda invokes a static do helper. That helper builds a callback holding the task's completer
 * and sends the request through the service interface. The service later answers on that callback,
 * which completes the Task with the response or an ApiException.
 */
package miretra;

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

public final class IdentityCredentialClient extends GoogleApi<Api.ApiOptions.NoOptions> implements credentials.IdentityCredentialApi {
    public IdentityCredentialClient(@NonNull Context context) {
        // The superclass call must come first; the context is checked right after it.
        super(context, IdentityApiInfo.apiInfo(), Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * The callback keeps the completer, so the task stays pending until the service reports on
     * onClearRegistry; a RemoteException from the send propagates out of the run lambda.
     */
    public static final void doClearRegistry(ClearRegistryRequest request, 
        ServiceClient client, 
        TaskCompletionSource<ClearRegistryResponse> completer) throws  RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        ClearRegistryCallback callbacks = new ClearRegistryCallback(completer);
        client.getService().clearRegistry(callbacks, request);
    }

    /**
     * Same flow as doClearRegistry but with a GetCredentialCallback, so only an onPendingGet reply
     * completes this task.
     */
    public static final void doGetCredential(GetCredentialRequest request, 
        ServiceClient client, 
        TaskCompletionSource<PendingGetCredentialHandle> completer) throws  RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        GetCredentialCallback callbacks = new GetCredentialCallback(completer);
        client.getService().getCredential(callbacks, request);
    }

    /**
     * Same flow again, and RegistrationCallback completes the task only from onRegistration.
     */
    public static final void doRegister(RegistrationRequest request, 
        ServiceClient client, 
        TaskCompletionSource<RegistrationResponse> completer) throws  RemoteException {
        Intrinsics.checkNotNullParameter(request, "$request");
        RegistrationCallback callbacks = new RegistrationCallback(completer);
        client.getService().register(callbacks, request);
    }

    @Override 
    @NotNull
    public Task<ClearRegistryResponse> clearRegistry(@NonNull ClearRegistryRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        
        TaskApiCall<ServiceClient, ClearRegistryResponse> call = 
            TaskApiCall.<ServiceClient,ClearRegistryResponse>builder().
            setFeatures(ApiMethods.CLEAR_REGISTRY).run((client, completer) -> doClearRegistry(request, client, completer)).
            setMethodKey(32703).build();
        
        // Scheduled with doWrite, like register, while fetchCredential uses doRead.
        Task<ClearRegistryResponse> task = doWrite(call);
        // The non-null check on the value from doWrite backs the @NotNull return.
        Intrinsics.checkNotNullExpressionValue(task, "doWrite(...)");
        return task;
    }

    @Override 
    @NotNull
    public Task<PendingGetCredentialHandle> fetchCredential(@NonNull GetCredentialRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        
        TaskApiCall<ServiceClient, PendingGetCredentialHandle> call = 
            TaskApiCall.<ServiceClient,PendingGetCredentialHandle>builder().
            setFeatures(ApiMethods.READ_CREDENTIAL).
            run((client, completer) -> doGetCredential(request, client, completer)).setMethodKey(32701).build();
        
        Task<PendingGetCredentialHandle> task = doRead(call);
        Intrinsics.checkNotNullExpressionValue(task, "doRead(...)");
        return task;
    }

    
    @Override 
    @NotNull
    public Task<RegistrationResponse> register(@NonNull RegistrationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        
        TaskApiCall<ServiceClient, RegistrationResponse> call = 
            TaskApiCall.<ServiceClient,RegistrationResponse>builder().
            setFeatures(ApiMethods.REGISTER).
            run((client, completer) -> doRegister(request, client, completer)).
            setMethodKey(32702).build();
        
        Task<RegistrationResponse> task = doWrite(call);
        Intrinsics.checkNotNullExpressionValue(task, "doWrite(...)");
        return task;
    }
}
