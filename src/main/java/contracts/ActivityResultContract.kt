/*
 * Describes one activity-result exchange: createIntent builds the launch intent from I,
 * parseResult turns the returned code and intent into O, and a non-null getSynchronousResult
 * answers without launching.
 */
package contracts

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    class SynchronousResult<T>(
        @Suppress("PropertyName", "PrivatePropertyName")
        public val value: T
    )
}
