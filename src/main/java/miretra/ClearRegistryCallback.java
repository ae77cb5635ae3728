/*
 * Finishes the task of a clear-registry request: onClearRegistry hands the status and response to
 * TaskUtil, which sets the response on the completer when the status is a success and fails it
 * with an ApiException otherwise.
 */
package miretra;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class ClearRegistryCallback extends DefaultCallbacks {
    /**
     * Each instance serves one request, and any other callback falls to DefaultCallbacks and
     * throws.
     */
    public final TaskCompletionSource<ClearRegistryResponse> completer;

    public ClearRegistryCallback(TaskCompletionSource<ClearRegistryResponse> completer) {
        this.completer = completer;
    }

    @Override // miretra.DefaultCallbacks
    public void onClearRegistry(@NonNull Status status, @NonNull ClearRegistryResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
