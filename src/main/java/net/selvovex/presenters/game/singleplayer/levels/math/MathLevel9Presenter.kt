/*
 * Level 9 presenter contract; it adds nothing to the base grid layout presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MathLevel9Presenter : BaseGridLayoutLevelPresenter {

}
