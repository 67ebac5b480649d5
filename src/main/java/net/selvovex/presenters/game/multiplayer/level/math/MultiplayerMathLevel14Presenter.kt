/*
 * Presenter contract for a multiplayer grid level that adds nothing to the shared grid presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerMathLevel14Presenter : MultiplayerBaseGridLayoutLevelPresenter
