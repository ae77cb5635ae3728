/*
 * Completes one task with a registration response: CallbacksStub routes transaction code 2 to
 * onRegistration, and the status decides the outcome.
 */
package app.credentials;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.RegistrationResponse;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationCallback extends DefaultCallbacks {
    public final TaskCompletionSource<RegistrationResponse> completer;

    public RegistrationCallback(TaskCompletionSource<RegistrationResponse> completer) {
        super();
        this.completer = completer;
    }

    @Override
    public void onRegistration(@NonNull Status status, @NonNull RegistrationResponse response) {
        Intrinsics.checkNotNullParameter(status, "status");
        // A successful status makes the response the task result, and any failure status fails the
        // task with an ApiException.
        TaskUtil.setResultOrApiException(status, response, completer);
    }
}
