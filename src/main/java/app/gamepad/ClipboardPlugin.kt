/*
 * Bridges the Android system clipboard to Flutter over a method channel: Dart can read, write,
 * clear and test the clipboard, and each primary-clip change is pushed back as an
 * onClipboardChanged call. initialize must run first, since it creates the channel, fetches the
 * ClipboardManager and registers the change listener; dispose detaches the listener and the
 * handler. A sequence counter, advanced on every change, is attached to notifications and to most
 * read results so the Dart side can order snapshots.
 */
package app.gamepad

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream

/**
 * Flutter plugin for clipboard synchronization
 */
class ClipboardPlugin(private val context: Context) : MethodChannel.MethodCallHandler {

    companion object {
        const val TAG = "ClipboardPlugin"
        /**
         * The Dart side must open a MethodChannel with this exact name for its calls to reach
         * onMethodCall.
         */
        const val CHANNEL_NAME = "realdesk/clipboard"
    }

    private var channel: MethodChannel? = null
    private var clipboardManager: ClipboardManager? = null

    // Sequence number for detecting changes
    private var sequence: Int = 0

    // Clipboard change listener, created on initialize
    private var clipChangedListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    fun initialize(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, CHANNEL_NAME)
        channel?.setMethodCallHandler(this)

        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Register for clipboard changes
        val listener = ClipboardManager.OnPrimaryClipChangedListener {
            // Fires on every primary-clip change, including ones made by setClipboardContent or
            // clearClipboard, so Dart also receives notifications for its own writes.
            notifyClipboardChanged()
        }
        clipChangedListener = listener
        clipboardManager?.addPrimaryClipChangedListener(listener)

        Log.i(TAG, "ClipboardPlugin initialized")
    }

    fun dispose() {
        // The listener is kept in a field so that this same instance can be unregistered.
        clipChangedListener?.let { clipboardManager?.removePrimaryClipChangedListener(it) }
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getClipboardContent" -> {
                // Reports the current sequence without advancing it; only clipboard changes move
                // the counter.
                result.success(readClipboardContent())
            }
            "setClipboardContent" -> {
                val data = call.argument<Map<String, Any?>>("data")
                if (data != null) {
                    // success(true) follows even when setClipboardContent returns early for a
                    // missing or unrecognized type.
                    setClipboardContent(data)
                    result.success(true)
                } else {
                    result.error("INVALID_DATA", "Clipboard data is null", null)
                }
            }
            "clearClipboard" -> {
                clearClipboard()
                result.success(true)
            }
            "hasClipboardContent" -> {
                result.success(hasClipboardContent())
            }
            else -> result.notImplemented()
        }
    }

    private fun readClipboardContent(): Map<String, Any?> {
        val clipData = clipboardManager?.primaryClip

        // This result carries no sequence key, unlike the other shapes.
        if (clipData == null || clipData.itemCount == 0) {
            return mapOf("type" to "empty")
        }

        // Only the first item is examined; any further items are ignored.
        val item = clipData.getItemAt(0)
        val description = clipData.description

        // Branch order matters: a clip declaring a text MIME type is reported as text even if its
        // first item also holds a URI.
        return when {
            // Text content
            description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) ||
            description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) -> {
                val text = item.text?.toString()
                val html = item.htmlText

                // Null text or html entries are dropped, so plain text "hi" yields just type, text
                // and sequence.
                mapOf(
                    "type" to "text",
                    "text" to text,
                    "html" to html,
                    "sequence" to sequence
                ).filterValues { it != null }
            }

            // URI content
            item.uri != null -> {
                val uri = item.uri!!
                val resolver = context.contentResolver
                val mimeType = resolver.getType(uri)

                val result = mutableMapOf<String, Any?>(
                    "type" to "uri",
                    "uri" to uri.toString(),
                    "mimeType" to (mimeType ?: "application/octet-stream")
                )

                // Try to load image data
                if (mimeType?.startsWith("image/") == true) {
                    try {
                        // The decoded bitmap is re-encoded as PNG, so imageData is PNG bytes
                        // whatever the source format; on any failure the entry stays type uri with
                        // no imageData.
                        val bitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
                        val stream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        result["imageData"] = stream.toByteArray()
                        result["type"] = "image"
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to read image from clipboard", e)
                    }
                }

                result["sequence"] = sequence
                result
            }

            else -> {
                mapOf("type" to "unknown", "sequence" to sequence)
            }
        }
    }

    private fun setClipboardContent(data: Map<String, Any?>) {
        // An absent or non-string type leaves the clipboard unchanged.
        val type = data["type"] as? String ?: return

        when (type) {
            "text" -> {
                val text = data["text"] as? String
                val html = data["html"] as? String

                if (text != null || html != null) {
                    // With html present the plain text falls back to ""; with neither text nor
                    // html nothing is written.
                    val clipData = if (html != null) {
                        ClipData.newHtmlText("remote_clipboard", text ?: "", html)
                    } else {
                        ClipData.newPlainText("remote_clipboard", text)
                    }
                    clipboardManager?.setPrimaryClip(clipData)
                }
            }
            "image" -> {
                // Setting image content is not supported
                Log.w(TAG, "Image clipboard setting not yet implemented")
            }
        }
    }

    private fun clearClipboard() {
        // clearPrimaryClip is only available from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager?.clearPrimaryClip()
        } else {
            // For older versions, set empty content
            val emptyData = ClipData.newPlainText("", "")
            // The replacement clip still has one item, so afterwards hasClipboardContent returns
            // true and a read gives type text with empty text.
            clipboardManager?.setPrimaryClip(emptyData)
        }
    }

    private fun hasClipboardContent(): Boolean {
        // Elvis binds tighter than >, so a null manager or null clip counts as 0 items and gives
        // false.
        return clipboardManager?.primaryClip?.itemCount ?: 0 > 0
    }

    private fun notifyClipboardChanged() {
        // Incremented before reading, so the top-level sequence and the one inside data match; the
        // third change sends 3 in both.
        sequence++
        val data = readClipboardContent()

        channel?.invokeMethod("onClipboardChanged", mapOf(
            "sequence" to sequence,
            "data" to data
        ))
    }
}
