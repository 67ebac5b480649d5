package views

import app.multiplayer.colors.ClickRevealLevel
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

/**
 * The screen of the multiplayer reveal level (ClickRevealLevel): a grid screen whose tapped tiles
 * zoom out, which shows its instructions once the grid is set up.
 */
abstract class MultiplayerRevealLevelFragment : MultiplayerBaseGridLayoutLevelFragment<ClickRevealLevel>() {

    abstract fun showInstructions()
}
