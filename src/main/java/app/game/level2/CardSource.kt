package app.game.level2

import connecter.ConnecterHeader

/**
 * Builds the list of items (a title, its position and whether it is right) that one round of a
 * sorting level shows; OptionLevelPresenter and MultiplayerMathLevel26Presenter read it.
 */
interface CardSource {

    fun buildProblemList(): ArrayList<ConnecterHeader>
}
