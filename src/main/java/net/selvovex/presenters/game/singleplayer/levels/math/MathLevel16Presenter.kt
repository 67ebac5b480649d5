/*
 * Presenter contract for MathLevel16, built on the shared grid-layout level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface MathLevel16Presenter : BaseGridLayoutLevelPresenter
