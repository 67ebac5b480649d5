package utils

import app.ui.util.ThemeResources

/**
 * The colours of the multiplayer result: a win in the theme's success colour, a loss in its error
 * colour and a draw in its warning colour. Read on each access, so a theme change is followed.
 */
object ThemeColors {

    val winColor: Int
        get() = ThemeResources.colorSuccess

    val loseColor: Int
        get() = ThemeResources.colorError

    val drawColor: Int
        get() = ThemeResources.colorWarning
}
