/*
 * Runs after a delay and writes a target color back into the fragment's stored color field chosen
 * by mode. Later animations in SkinsUpdateRunnable read these stored fields as their starting
 * color.
 */
package skins

import net.selvovex.smarter.presentation.skins.SkinsFragment
import app.ui.util.FontUtils
import app.ui.util.ThemeResources

// Stores the final animated color once the fragment is still attached; mode 2 also restyles the toolbar.
class DelayedSkinUpdate(private val fragment: SkinsFragment, private val value: Int, private val mode: Int) : Runnable {

    override fun run() {
        // Mode 0 sets backgroundColor, mode 1 sets scrimColor, and any other value sets
        // headerColor and also applies the toolbar title styling.
        when(mode) {
            0 -> {
                // Because the runnable fires late, each branch first checks that the fragment is
                // still added and that its activity exists and is not destroyed; if any check
                // fails, nothing changes.
                if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isDestroyed) {
                    fragment.backgroundColor = value
                }
            }
            1 -> {
                if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isDestroyed) {
                    fragment.scrimColor = value
                }
            }
            else -> {
                if (fragment.isAdded && fragment.activity != null && !fragment.activity!!.isDestroyed) {
                    fragment.headerColor = (value)
                    // The collapsed and expanded titles get the same resolved theme color and the
                    // FontUtils typeface; FontUtils.contextOfApplication must be non-null or the
                    // !! throws.
                    fragment.collapsingToolbar().setCollapsedTitleTextAppearance(
                        2131886546
                    )
                    fragment.collapsingToolbar().setCollapsedTitleTextColor(ThemeResources.resolveThemeAttr(
                        2130904014, FontUtils.contextOfApplication!!))
                    fragment.collapsingToolbar().setExpandedTitleTextAppearance(
                        2131886547
                    )
                    fragment.collapsingToolbar().setExpandedTitleColor(ThemeResources.resolveThemeAttr(
                        2130904014, FontUtils.contextOfApplication!!))
                    fragment.collapsingToolbar().collapsedTitleTypeface = FontUtils.getTypeface()
                    fragment.collapsingToolbar().expandedTitleTypeface = (FontUtils.getTypeface())
                    fragment.skinIcon_imageView.setColorFilter(ThemeResources.colorHint)
                    fragment.activity?.window?.navigationBarColor = (ThemeResources.colorLink)
                    fragment.activity?.setTheme(ThemeResources.getSelectedThemeRes())
                }

            }
        }
    }
}
