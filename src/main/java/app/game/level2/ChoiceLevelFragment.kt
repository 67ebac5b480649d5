package app.game.level2

/**
 * The screen of a three-card choice level (app.quiz.TimeUnitFragment), driven by
 * ChoiceLevelPresenter, which reaches the cards through the fragment itself.
 */
interface ChoiceLevelFragment
