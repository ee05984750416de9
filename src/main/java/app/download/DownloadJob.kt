/*
 * Downloads task.url into task.file on the caller's dispatcher, resuming with an HTTP Range
 * request guarded by If-Range when an ETag is stored for the file. Each response's ETag is kept in
 * shared preferences keyed by the file's absolute path, and removed once the download completes.
 * The body streams in 8 KB chunks that advance task.offset, and each change in whole percent is
 * handed to DownloadProgressHandler on the main thread. If task.state leaves DOWNLOADING, the loop
 * stops and the completion and error callbacks are skipped.
 */
package app.download

import app.effect.EffectPaths
import app.effects.EffectCoroutine
import handlers.DownloadErrorHandler
import handlers.DownloadProgressHandler
import android.content.Context
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

// ---------------- Worker & Download Logic ----------------
class DownloadJob(
    private val startOffset: Long,
    private val task: DownloadTask
) {
    suspend fun run() {
        val context = task.context
        val outputFile = task.file
        val prefs = context.getSharedPreferences("download_etags", Context.MODE_PRIVATE)
        // A positive offset is kept only when an ETag was saved for this path; for example, offset
        // 5000 with no stored ETag restarts at 0.
        var effectiveStartOffset = startOffset
        var ifRangeEtag: String? = null
        if (startOffset > 0) {
            ifRangeEtag = prefs.getString(outputFile.absolutePath, null)
        }
        // Resuming is only possible with the ETag stored for this file
        if (ifRangeEtag == null) {
            effectiveStartOffset = 0
        }
        val builder = Request.Builder()
            .url(task.url)
        // With If-Range, a server whose ETag no longer matches sends the whole file with 200
        // instead of 206, and the response check below handles that case.
        if (effectiveStartOffset > 0) {
            builder.header("Range", "bytes=$effectiveStartOffset-")
            builder.header("If-Range", ifRangeEtag!!)
        }
        val request = builder.build()
        var response: Response? = null
        var fileAppender: FileOutputStream? = null
        try {
            val call = EffectPaths.slowNetworkConfig.newCall(request)
            response = call.execute()
            if (!response.isSuccessful) throw IOException("Unexpected code $response")

            var isPartial = false
            var actualStartOffset = effectiveStartOffset
            // Only 206 means the range was honoured; any other success code carries the full body,
            // so writing restarts at byte 0 and the file is truncated.
            if (effectiveStartOffset > 0) {
                if (response.code == 206) {
                    isPartial = true
                } else {
                    actualStartOffset = 0
                    isPartial = false
                }
            }
            task.offset = actualStartOffset
            // The new ETag is stored before any bytes are written so that a later resume can use
            // it; a response without an ETag clears the entry, so the next run starts over.
            val responseEtag = response.header("ETag")
            val editor = prefs.edit()
            if (responseEtag == null) {
                editor.remove(outputFile.absolutePath)
            } else {
                editor.putString(outputFile.absolutePath, responseEtag)
            }
            editor.apply()

            val body = response.body ?: throw IOException("Response body is null")
            val contentLength = body.contentLength()
            // An unknown length (-1) leaves the total unknown (-1), and the progress stays at 0%.
            task.totalLength = if (contentLength < 0) -1 else actualStartOffset + contentLength
            // Append mode is used only for a partial reply; otherwise opening the stream empties
            // the file.
            fileAppender = FileOutputStream(outputFile, isPartial)
            if (isPartial) {
                fileAppender.channel.position(actualStartOffset)
            }
            val sink = fileAppender.sink().buffer()
            val source = body.source()
            var bytesRead: Long
            var lastReportedPercent = 0
            while (source.read(sink.buffer, 8192L).also { bytesRead = it } != -1L) {
                // Each chunk read reaches the file (closing the sink writes the last one), so each
                // is counted, the one read when the download stops included.
                task.offset += bytesRead
                if (task.state == DownloadState.DOWNLOADING) {
                    sink.emitCompleteSegments()
                    // For example, offset 4,096,000 of a total of 8,192,000 gives 50; progress is
                    // sent only when this integer changes, so there are at most about 101
                    // dispatches.
                    val newPercent = if (task.totalLength > 0) ((task.offset * 100) / task.totalLength).toInt() else 0
                    if (newPercent != lastReportedPercent) {
                        lastReportedPercent = newPercent
                        withContext(
                            Dispatchers.Main,
                            DownloadProgressHandler(
                                newPercent,
                                null,
                                task
                            ) as suspend CoroutineScope.() -> Any?
                        )
                    }
                } else {
                    break
                }
            }
            sink.close()
            fileAppender.close()
            // Completion runs only when the source was exhausted while the state stayed
            // DOWNLOADING; the ETag is dropped so that a finished file is not treated as
            // resumable.
            if (task.state == DownloadState.DOWNLOADING) {
                val editor = context.getSharedPreferences("download_etags", Context.MODE_PRIVATE)
                    .edit()
                editor.remove(outputFile.absolutePath)
                editor.apply()

                withContext(
                    Dispatchers.Main,
                    EffectCoroutine(task, null, 2) as suspend CoroutineScope.() -> Any?
                )
            }
        } catch (e: Exception) {
            // A failure that occurs after the state has changed is swallowed without any callback.
            if (task.state == DownloadState.DOWNLOADING) {
                withContext(
                    Dispatchers.Main,
                    DownloadErrorHandler(
                        task,
                        e,
                        null
                    ) as suspend CoroutineScope.() -> Any?
                )
            }
        } finally {
            // The file and the response (with its connection) are released on every path, a
            // failed or stopped download included.
            fileAppender?.close()
            response?.close()
        }
    }
}
