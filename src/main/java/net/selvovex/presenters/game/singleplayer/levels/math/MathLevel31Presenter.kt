/*
 * Presenter contract for MathLevel31, taking every member from BaseTextGridLayoutLevelPresenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTextGridLayoutLevelPresenter

interface MathLevel31Presenter : BaseTextGridLayoutLevelPresenter
