/*
 * Sets the enabled state and opacity of an image quiz fragment's question image and its six answer
 * image views. It is a Runnable so it can be posted and run on the UI thread. Each mode touches a
 * different set of views.
 */
package app.level.ui

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

// Mode 0 restores the quiz image, mode 1 enables the six image views, any other mode disables them
class ImageViewsStateRunnable constructor(
    val fragment: BaseQuizzImagesLevelFragment,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 only makes the question image fully opaque and leaves the six answer
                // images unchanged.
                fragment.quizz_imageView.alpha = 1f
            }
            1 -> {
                // Mode 1 leaves the question image alone, and it restores each answer image to
                // full opacity after the 0.4 set by the else branch.
                fragment.imageView1.isEnabled = true
                fragment.imageView1.alpha = 1f
                fragment.imageView2.isEnabled = true
                fragment.imageView2.alpha = 1f
                fragment.imageView3.isEnabled = true
                fragment.imageView3.alpha = 1f
                fragment.imageView4.isEnabled = true
                fragment.imageView4.alpha = 1f
                fragment.imageView5.isEnabled = true
                fragment.imageView5.alpha = 1f
                fragment.imageView6.isEnabled = true
                fragment.imageView6.alpha = 1f
            }
            else -> {
                // Any Throwable from these assignments is swallowed. Disabling can therefore stop
                // partway, with the earlier views disabled and the later ones unchanged.
                try {
                    fragment.imageView1.isEnabled = false
                    fragment.imageView1.alpha = 0.4f
                    fragment.imageView2.isEnabled = false
                    fragment.imageView2.alpha = 0.4f
                    fragment.imageView3.isEnabled = false
                    fragment.imageView3.alpha = 0.4f
                    fragment.imageView4.isEnabled = false
                    fragment.imageView4.alpha = 0.4f
                    fragment.imageView5.isEnabled = false
                    fragment.imageView5.alpha = 0.4f
                    fragment.imageView6.isEnabled = false
                    fragment.imageView6.alpha = 0.4f
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
