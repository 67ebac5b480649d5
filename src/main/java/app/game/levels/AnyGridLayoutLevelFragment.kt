package app.game.levels

import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * A grid level screen of any presenter type: the older grid presenters cast their view to the
 * grid screen without naming its presenter (a raw type in Java), as `BaseGridLayoutLevelFragment`
 * imported under this name.
 */
typealias AnyGridLayoutLevelFragment = BaseGridLayoutLevelFragment<*>
