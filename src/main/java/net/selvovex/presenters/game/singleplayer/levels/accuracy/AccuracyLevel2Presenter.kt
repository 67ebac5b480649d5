/*
 * Single-player accuracy level 2 presenter type; it adds no members to BaseLevelPresenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel2Presenter: BaseLevelPresenter
