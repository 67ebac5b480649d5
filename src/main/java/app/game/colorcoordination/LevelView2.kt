package app.game.colorcoordination

/**
 * Marks the colour-order screen of level 805 (ColorCoordinationLevel5Fragment); its presenter
 * casts the view to that fragment itself.
 */
interface LevelView2
