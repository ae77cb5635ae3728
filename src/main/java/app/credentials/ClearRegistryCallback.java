/*
 * Completes one task with the result of a clear-registry request: CallbacksStub delivers
 * transaction code 3 to onClearRegistry, which hands the status, response and completer to
 * TaskUtil.
 */
package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class ClearRegistryCallback extends DefaultCallbacks {
    public final TaskCompletionSource<ClearRegistryResponse> completer;

    public ClearRegistryCallback(TaskCompletionSource<ClearRegistryResponse> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onClearRegistry(@NonNull Status status, @NonNull ClearRegistryResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        // A successful status makes the response the task result, and any other status fails the
        // task with an ApiException.
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
