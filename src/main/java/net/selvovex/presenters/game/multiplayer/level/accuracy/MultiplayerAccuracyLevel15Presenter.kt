/*
 * Multiplayer accuracy level 15 presenter type; it adds no members to its base.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel15Presenter: MultiplayerBaseLevelPresenter
