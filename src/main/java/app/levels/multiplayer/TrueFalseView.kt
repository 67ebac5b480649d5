package app.levels.multiplayer

import connecter.ConnecterHeader

/**
 * A multiplayer true-or-false level: shows one statement at a time.
 */
interface TrueFalseView {
    fun showHeader(typefaceItem: ConnecterHeader)
}
