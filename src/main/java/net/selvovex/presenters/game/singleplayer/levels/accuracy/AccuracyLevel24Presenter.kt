/*
 * Presenter contract for level 24, adding nothing to the shared grid-layout level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface AccuracyLevel24Presenter : BaseGridLayoutLevelPresenter
