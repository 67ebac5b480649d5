package presenters

/**
 * The memory level 15 screen (MemoryLevel15Fragment). Its presenter, app.game.levels2.MemoryLevel15Game,
 * works on the fragment itself, so this type adds no members.
 */
interface MemoryView
