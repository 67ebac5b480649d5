package app.game.colorcoordination

/**
 * The card screen 808 of [ShuffledCardLevel] (app.palette.ColorFlashFragment). The presenter calls
 * the fragment itself (highlightColorCards, its title).
 */
interface FlashView
