/*
 * Completes one task with the pending get-credential handle: transaction code 1 reaches
 * onPendingGetCredential, which settles the completer given at construction.
 */
package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class GetCredentialCallback extends DefaultCallbacks {
    public final TaskCompletionSource<PendingGetCredentialHandle> completer;

    public GetCredentialCallback(TaskCompletionSource<PendingGetCredentialHandle> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onPendingGetCredential(@NonNull Status status, @NonNull PendingGetCredentialHandle response) {
        Intrinsics.checkNotNullParameter(status, "status");
        // TaskUtil sets the handle as the result when the status is successful and otherwise fails
        // the task with an ApiException.
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
