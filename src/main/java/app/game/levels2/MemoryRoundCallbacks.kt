package app.game.levels2

import app.game.levels.LevelPresenter

/**
 * Presenter of the memory levels where cards with texts are studied and then the one card that
 * was not shown is picked (MemoryLevel10Fragment with MemoryTextLevel, MemoryLevel7Fragment with TextMemoryLevel, and the
 * multiplayer copy of level 10).
 */
interface MemoryRoundCallbacks : LevelPresenter {

    /**
     * A card with this text was picked.
     */
    fun onTextSelected(text: String)

    /**
     * The screen was tapped; during the study phase this ends it.
     */
    fun onTouchReleased()
}
