package presenters

/**
 * The math level 22 list screen (MathLevel22Fragment). Its presenter,
 * app.game.colorcoordination.ColorSequenceLevel, works on the fragments themselves, so this type adds
 * no members.
 */
interface ColorSequenceLevelView
