package app.game.colorcoordination

/**
 * Marks the hue-match screen of level 843 (ColorCoordinationLevel43HueMatchFragment); its presenter
 * casts the view to that fragment itself.
 */
interface HueMatchView
