package app.levels.presenters

/**
 * A multiplayer level screen of this kind. Its presenter reaches the screen through the fragment
 * class itself, so this adds no members.
 */
interface MultiplayerSimpleGridView
