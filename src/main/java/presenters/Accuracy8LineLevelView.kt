package presenters

import app.presenter.ScreenView
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView

/**
 * Screen of the five-line level app.accuracy.Accuracy8LineLevel (levels2 AccuracyLevelFragment3): the
 * question text and the five lines the presenter fills.
 */
interface Accuracy8LineLevelView {

    var ask: String

    val accuracyLine1: AccuracyLevel8LineView
    val accuracyLine2: AccuracyLevel8LineView
    val accuracyLine3: AccuracyLevel8LineView
    val accuracyLine4: AccuracyLevel8LineView
    val accuracyLine5: AccuracyLevel8LineView
}

// Accuracy8LineLevel reads its attached screen (BasePresenter.view, a ScreenView) as this view.

var ScreenView.ask: String
    get() = (this as Accuracy8LineLevelView).ask
    set(value) {
        (this as Accuracy8LineLevelView).ask = value
    }

val ScreenView.accuracyLine1: AccuracyLevel8LineView get() = (this as Accuracy8LineLevelView).accuracyLine1
val ScreenView.accuracyLine2: AccuracyLevel8LineView get() = (this as Accuracy8LineLevelView).accuracyLine2
val ScreenView.accuracyLine3: AccuracyLevel8LineView get() = (this as Accuracy8LineLevelView).accuracyLine3
val ScreenView.accuracyLine4: AccuracyLevel8LineView get() = (this as Accuracy8LineLevelView).accuracyLine4
val ScreenView.accuracyLine5: AccuracyLevel8LineView get() = (this as Accuracy8LineLevelView).accuracyLine5
