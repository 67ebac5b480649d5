/*
 * Screen operations the skins presenter drives, including each skin's display text.
 */
package net.selvovex.presenters.skins

import net.selvovex.presenters.View

interface SkinsView: View {

    fun showLayout()

    fun init()

    fun refreshTheme()

    fun close()

    fun getSkinText(skin: Int): String

    fun loadNativeAd()

}
