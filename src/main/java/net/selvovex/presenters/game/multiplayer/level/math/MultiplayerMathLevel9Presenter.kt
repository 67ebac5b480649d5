/*
 * Marks the math level 9 presenter as a plain grid-layout level presenter with no extra methods.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerMathLevel9Presenter : MultiplayerBaseGridLayoutLevelPresenter
