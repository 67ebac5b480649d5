/*
 * Adds no members; it only gives level 17 its own view type.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel17View : MultiplayerBaseGridLayoutLevelView
