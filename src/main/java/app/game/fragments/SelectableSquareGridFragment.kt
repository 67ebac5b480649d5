package app.game.fragments

import android.view.View
import app.game.colorcoordination.HueMatchView
import app.game.grid.ZoomFirstCardGridLevel
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

/**
 * Screen of ZoomFirstCardGridLevel: a grid of square tiles that remembers the tile tapped last,
 * so the presenter can zoom that tile out (it looks the tile up by its view id when none is set).
 */
abstract class SelectableSquareGridFragment : BaseGridLayoutLevelFragment<ZoomFirstCardGridLevel>(), HueMatchView {

    /** The tile tapped last; the screens set it before passing the tap on. */
    var selectedView: View? = null
}
