/*
 * Level 46 contract: reports a matched pair and image taps with correctness, identifier and index.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel46Presenter : BaseLevelPresenter {

    fun onPairCorrect(pair: String)

    fun onImageClicked(isCorrect: Boolean, pairIdentifier: String, index: Int)

}
