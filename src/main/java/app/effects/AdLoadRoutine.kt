/*
 * A suspend function object whose body branches on kind: 0 picks a random effect, and every other
 * kind runs the delayed playback check.
 */
package app.effects

import com.prisaren.videoeffect.activity.PreviewResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import android.content.Context
import model.Effect

/**
 * Coroutine body launched from Java, chosen by kind. Kind 16 (preview screen, on Main, right after
 * the player is prepared): if the prepared callback has not started playback within one second
 * (it sets isResumed), playback is started here. Kind 0 (home gift box, on IO): loads the effect
 * list, picks one effect at random and hands it (or null) to the callback on Main, unless the
 * activity has gone (EffectRepository.deliverOnMain).
 */
class AdLoadRoutine(
    val target: Any,
    val completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    var callback: Function1<*, *>? = null

    constructor(target: Any, callback: Function1<*, *>?, completion: Continuation<*>?, kind: Int) : this(target, completion, kind) {
        this.callback = callback
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 needs a Context target; every other kind casts the target to
        // PreviewResultActivity.
        if (kind == 0) {
            val context = target as Context
            val effects = EffectRepository.loadEffects(context)
            // A null or empty list yields null, so the callback is handed null instead of an
            // effect.
            val effect = if (effects == null || effects.isEmpty()) null else effects.random() as Effect
            // deliverOnMain receives this coroutine's continuation, and its return value decides
            // whether the coroutine suspends here until delivery.
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> EffectRepository.deliverOnMain(context, effect, callback, cont) }
            return
        }
        val activity = target as PreviewResultActivity
        // delay is cancellable, so if the scope is cancelled within the second, the playback start
        // below never runs.
        delay(1000)
        if (!activity.isResumed) {
            activity.videoPlayer?.start()
            activity.audioPlayer?.start()
            activity.startPreviewPlayback()
        }
    }
}
