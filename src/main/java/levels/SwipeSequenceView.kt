package levels

/**
 * The multitasking level 4 swipe screen (MultitaskingLevel4Fragment). Its presenter,
 * app.game.levels3.SwipeSequenceLevel, works on the fragment itself, so this type adds no members.
 */
interface SwipeSequenceView
