/*
 * Finishes the task of a get-credential request: onPendingGet passes the status and the pending
 * handle to TaskUtil, which sets the handle on the completer on a success status and fails the
 * task with an ApiException otherwise.
 */
package miretra;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class GetCredentialCallback extends DefaultCallbacks {
    /**
     * Each instance serves one request, and any other callback falls to DefaultCallbacks and
     * throws.
     */
    public final TaskCompletionSource<PendingGetCredentialHandle> completer;

    public GetCredentialCallback(TaskCompletionSource<PendingGetCredentialHandle> completer) {
        this.completer = completer;
    }

    @Override // miretra.DefaultCallbacks
    public void onPendingGet(@NonNull Status status, @NonNull PendingGetCredentialHandle response) {
        Intrinsics.checkNotNullParameter(status, "status");
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
