package app.game.level2

/**
 * The screen of a text-card grid level (app.quiz.TextGridFragment), driven by
 * TextGridLevelPresenter, which reaches the grid through the fragment itself.
 */
interface TextGridLevelView
