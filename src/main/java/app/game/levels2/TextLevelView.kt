package app.game.levels2

/**
 * Marks the word-memory screen (MemoryLevel17Fragment); WordMemoryLevel casts its view to that
 * fragment itself.
 */
interface TextLevelView
