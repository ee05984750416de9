/*
 * Picks the start offset for a DownloadJob from the mode, then runs the job on the IO dispatcher
 * and suspends until it returns.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Mode 0 resumes from the task's saved offset, any other mode retries from the start
class DownloadStarter(
    private val mode: Int,
    private val task: DownloadTask
) {
    suspend fun run() {
        when (mode) {
            0 -> {
                // The saved offset is only a request: DownloadJob still falls back to 0 when no
                // ETag is stored or the reply is not 206.
                val startOffset = task.offset
                withContext(Dispatchers.IO) {
                    val worker = DownloadJob(startOffset, task)
                    worker.run()
                }
            }
            else -> {
                // Every non-zero-mode run is counted here, before its job starts.
                task.retries++
                withContext(Dispatchers.IO) {
                    val worker = DownloadJob(
                        0,
                        task
                    )
                    worker.run()
                }
            }
        }
    }
}
