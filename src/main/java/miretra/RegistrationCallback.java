/*
 * Finishes the task of a registration request: onRegistration passes the status and response to
 * TaskUtil, which sets the response on the completer on a success status and fails the task with
 * an ApiException otherwise.
 */
package miretra;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationCallback extends DefaultCallbacks {
    /**
     * Each instance serves one request, and any other callback falls to DefaultCallbacks and
     * throws.
     */
    public final TaskCompletionSource<RegistrationResponse> completer;

    public RegistrationCallback(TaskCompletionSource<RegistrationResponse> completer) {
        this.completer = completer;
    }

    @Override // miretra.DefaultCallbacks
    public void onRegistration(@NonNull Status status, @NonNull RegistrationResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
