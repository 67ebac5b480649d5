package app.levels.multiplayer

/**
 * A multiplayer double true-or-false level: shows one item with two images at a time.
 * TrueFalseDoubleLevel draws through the fragment itself, so the view declares no members.
 */
interface TrueFalseDoubleView
