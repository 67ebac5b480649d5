package app.game.levels2

/**
 * Presenter of memory level 7 (MemoryLevel7Fragment, TextMemoryLevel): the study-then-pick flow of
 * MemoryRoundCallbacks, with its own card list (CardAdapter type 15).
 */
interface IndexedLevel : MemoryRoundCallbacks
