package app.gamepad

import app.gamepad.FileTransferPlugin.UploadItem
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileTransferPlugin.uploadFile(transferId: String, item: UploadItem) {
    val inputStream: InputStream = context.contentResolver.openInputStream(item.uri)
        ?: throw IllegalStateException("Cannot open file: ${item.uri}")

    var chunkIndex = 0
    val totalChunks = item.totalChunks

    val buffer = ByteArray(DEFAULT_CHUNK_SIZE)

    // use closes the stream when the upload finishes, throws or is cancelled.
    inputStream.use {
        while (true) {
            val bytesRead = inputStream.read(buffer)
            if (bytesRead == -1) break

            // Store chunk for sending back
            val chunkData = buffer.copyOf(bytesRead)

            // Notify chunk ready on the main thread
            withContext(Dispatchers.Main) {
                channel?.invokeMethod("onChunkReady", mapOf(
                    "transferId" to transferId,
                    "fileId" to item.fileId,
                    "chunkIndex" to chunkIndex,
                    "totalChunks" to totalChunks,
                    "chunkData" to chunkData
                ))
            }

            chunkIndex++
        }
    }
}
