/*
 * Launches a coroutine in the plugin's scope that uploads each not-yet-uploaded item of the
 * callback in list order through uploadFile, then records and reports a final status of completed,
 * cancelled or failed.
 */
package app.gamepad

import android.util.Log
import app.gamepad.FileTransferPlugin.UploadCallback
import app.gamepad.FileTransferPlugin.UploadStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal fun FileTransferPlugin.startUpload(callback: UploadCallback, transferId: String) {
    scope.launch {
        try {
            for ((index, item) in callback.items().withIndex()) {
                // Skipping finished items lets a repeated call resume, while the index passed to
                // onItemStart still counts skipped entries.
                if (item.isUploaded) continue

                callback.onItemStart(index)
                uploadFile(transferId, item)
            }

            callback.status = UploadStatus.COMPLETED
            notifyStatus(transferId, UploadStatus.COMPLETED)

        } catch (e: CancellationException) {
            callback.status = UploadStatus.CANCELLED
            notifyStatus(transferId, UploadStatus.CANCELLED)
        } catch (e: Exception) {
            Log.e("FileTransferPlugin", "Upload failed", e)
            callback.status = UploadStatus.FAILED
            notifyError(transferId, e.message ?: "Upload failed")
        }
    }
}
