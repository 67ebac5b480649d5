/*
 * Grid presenter contract for the ordered-tapping level; it adds nothing to the base contract.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AccuracyLevel39Presenter : BaseGridLayoutLevelPresenter {

}
