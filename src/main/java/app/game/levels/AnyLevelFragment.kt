package app.game.levels

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * A level screen of any presenter type: the older level presenters cast their view to the level
 * screen without naming its presenter (a raw type in Java), as `BaseLevelFragment` imported under
 * this name (like AnyGridLayoutLevelFragment).
 */
typealias AnyLevelFragment = BaseLevelFragment<*>
