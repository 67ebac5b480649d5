package app.game.levels2

import app.game.levels.ChoiceSelector

/**
 * Presenter of the choice screens on BaseChoiceLevelFragment (the net BaseMemorizeImagePresenter):
 * ShuffleRevealLevel shows one cell to memorize, ClickGridLevel (memory 622/633/640, palette 836)
 * a set of images to memorize and then the images to tap.
 */
interface ColorMatchPresenter : ChoiceSelector {

    /** True while what to memorize is on screen (net isMemorizeSection). */
    val isShowingPreview: Boolean

    /** The round has slid out / in (AbstractLevelPresenter's steps; the screens' slide listeners call them). */
    fun onLevelHidden()

    fun onLevelShown()

    /** MemoryFrameGridFragment's name for a tap (net onItemClicked). */
    fun onChoiceClicked(index: Int, id: Int, viewId: Int) = onTileTapped(index, id, viewId)
}
