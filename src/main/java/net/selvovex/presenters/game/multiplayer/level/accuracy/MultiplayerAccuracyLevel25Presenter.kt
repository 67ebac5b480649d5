/*
 * Grid presenter type for the matching-tap level, adding nothing to its base.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerAccuracyLevel25Presenter : MultiplayerBaseGridLayoutLevelPresenter {

}
