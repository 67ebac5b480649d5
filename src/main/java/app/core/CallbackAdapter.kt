package app.core

import android.animation.Animator
import android.view.View
import app.tasks2.TaskInvoker
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment

/**
 * One callback object whose job the kind picks: 3 and 4 show the center view of multitasking
 * levels 10 and 6 when its zoom-in starts; 28 and 29 end a quiz timeout the same way as its error
 * path (TaskInvoker kinds 12 and 13), as the quiz presenters' timers re-enable the options on
 * either outcome. Kinds 13, 18 and 25 have callers but no known job, so they do nothing.
 */
class CallbackAdapter(private val target: Any?, private val kind: Int) : YoYo.AnimatorCallback, Action, Consumer<Any?> {

    override fun call(animator: Animator) {
        run(null)
    }

    override fun run() {
        run(null)
    }

    override fun accept(value: Any?) {
        run(value)
    }

    private fun run(value: Any?) {
        when (kind) {
            3 -> (target as MultitaskingLevel10Fragment).center_imageView.visibility = View.VISIBLE
            4 -> (target as MultitaskingLevel6Fragment).center_imageView.visibility = View.VISIBLE
            28 -> TaskInvoker(target, 12).accept(value)
            29 -> TaskInvoker(target, 13).accept(value)
        }
    }
}
