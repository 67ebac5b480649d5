/*
 * Runs three color transitions side by side. Each one pairs an animator and a
 * SkinsAnimationListener with a DelayedSkinUpdate under the same mode number: 0 for the
 * background, 1 for the toolbar scrim and 2 for the header.
 */
package skins

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import net.selvovex.smarter.presentation.skins.SkinsFragment
import app.ui.util.FontUtils
import app.ui.util.ThemeResources

// Mode 0 shows the loaded list; any other mode animates the screen to the selected skin's colors.
class SkinsUpdateRunnable(private val fragment: SkinsFragment, private val mode: Int) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                fragment.headerView().visibility = View.VISIBLE
                fragment.recyclerView.visibility = View.VISIBLE
                fragment.progressBar.visibility = View.GONE
            }
            else -> {
                ThemeResources.getSelectedThemeRes()
                // Rebinds all skin rows; nothing happens if skinsAdapter is null.
                fragment.skinsAdapter?.notifyDataSetChanged()
                // Each animation starts from the color last stored in the fragment field and runs
                // for 300 ms toward the skin's target color.
                val background = ValueAnimator.ofObject(ArgbEvaluator(), fragment.backgroundColor,
                    ThemeResources.colorLink
                )
                background.duration = 300
                background.addUpdateListener(SkinsAnimationListener(fragment, 0))
                background.start()
                // The target is stored at 150 ms, halfway through the 300 ms animation. A new run
                // started after that point begins from the target, not from the color on screen.
                // If fragment.view is null, the background color is not stored.
                fragment.view?.postDelayed(
                    DelayedSkinUpdate(fragment, ThemeResources.colorLink, 0),
                    150
                )
                val scrim = ValueAnimator.ofObject(ArgbEvaluator(), fragment.scrimColor,
                    ThemeResources.colorStreak
                )
                scrim.duration = 300
                scrim.addUpdateListener(SkinsAnimationListener(fragment, 1))
                scrim.start()
                fragment.headerView().postDelayed(
                    DelayedSkinUpdate(fragment, ThemeResources.colorStreak, 1),
                    150
                )
                // The header target is a resolved theme attribute and needs
                // FontUtils.contextOfApplication to be non-null.
                val title =
                    ValueAnimator.ofObject(ArgbEvaluator(), fragment.headerColor, ThemeResources.resolveThemeAttr(
                        2130903129, FontUtils.contextOfApplication!!))
                title.duration = 300
                title.addUpdateListener(SkinsAnimationListener(fragment, 2))
                title.start()
                fragment.headerView().postDelayed(
                    DelayedSkinUpdate(fragment, ThemeResources.resolveThemeAttr(
                        2130903129, FontUtils.contextOfApplication!!), 2),
                    150
                )
            }
        }
    }
}
