/*
 * Level 17 view, adding nothing to the base grid view.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface DexterityLevel17View : BaseGridLayoutLevelView
