/*
 * Reuses the level-15 accuracy fragment for level 42, replacing its feedback and pictures. The
 * scale and offset callbacks show toasts, and formatLabel returns a label string. In all three the
 * percentage is formatted to two decimals. Each of the pause, start, stop, resume and reset
 * callbacks puts its own drawable into both top_imageView and bottom_imageView, so the two images
 * match after any of them.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class AccuracyLevel42Fragment : AccuracyLevel15Fragment() {

    override fun setScale(percentage: Float) {
        // The hint shows the percentage passed in, e.g. 12.3456 formatted to two decimals, inside
        // the accuracy2_toast_hint text.
        val hintMessage = RStringUtils.getString(R.string.accuracy2_toast_hint,
                        RUtils.formatFloat2Decimals(percentage))
        RToast.showToast(hintMessage)
    }

    override fun setOffset(percentage: Float) {
        RToast.showToast(RStringUtils.getString(R.string.your_accuracy_was, RUtils.formatFloat2Decimals(percentage)))
    }

    override fun formatLabel(percentage: Float): String {
        return RStringUtils.getString(R.string.your_accuracy, RUtils.formatFloat2Decimals(percentage))
    }

    override fun pause() {
        top_imageView.setImageResource(R.drawable.ic_ac_shapes_16)
        bottom_imageView.setImageResource(R.drawable.ic_ac_shapes_16)
    }

    override fun start() {
        top_imageView.setImageResource(R.drawable.ic_ac_shapes_17)
        bottom_imageView.setImageResource(R.drawable.ic_ac_shapes_17)
    }

    override fun stop() {
        top_imageView.setImageResource(R.drawable.ic_ac_shapes_18)
        bottom_imageView.setImageResource(R.drawable.ic_ac_shapes_18)
    }

    override fun resume() {
        top_imageView.setImageResource(R.drawable.ic_ac_shapes_19)
        bottom_imageView.setImageResource(R.drawable.ic_ac_shapes_19)
    }

    override fun reset() {
        top_imageView.setImageResource(R.drawable.ic_ac_shapes_20)
        bottom_imageView.setImageResource(R.drawable.ic_ac_shapes_20)
    }

    override fun getLevelId(): Int {
        return 42
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
