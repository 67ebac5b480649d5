/*
 * Supplies the launch intent, typed Any, that startup navigation passes on.
 */
package net.selvovex.presenters.startup

import net.selvovex.presenters.View

interface StartupView: View {

    fun getIntent(): Any

}
