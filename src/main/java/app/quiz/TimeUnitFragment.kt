/*
 * Level screen with three cards for day, month and year, each holding an icon, a label and an
 * answer text. It uses a ChoiceLevelPresenter built with TimeUnitQuestionFactory, so each round
 * comes from that factory. onViewInflated looks up the views into nullable fields, and every later
 * access uses safe calls, so a view missing from the layout is skipped. Answers are hidden
 * whenever the inflated view is reset and shown again through showAnswers. ChoiceClickListener
 * casts this fragment's presenter to ChoiceLevelPresenter when a choice is tapped.
 */
package app.quiz

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.game.level2.ChoiceLevelFragment
import app.game.level2.ChoiceLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class TimeUnitFragment : BaseLevelFragment<ChoiceLevelPresenter>(), ChoiceLevelFragment {
    /**
     * These fields stay null until onViewInflated runs, and stay null after it for any id the
     * layout lacks.
     */
    var iconDay: ImageView? = null
    var iconMonth: ImageView? = null
    var iconYear: ImageView? = null

    var labelDay: TextView? = null
    var labelMonth: TextView? = null
    var labelYear: TextView? = null

    var dayAnswer: TextView? = null
    var monthAnswer: TextView? = null
    var yearAnswer: TextView? = null

    var cardDay: View? = null
    var cardMonth: View? = null
    var cardYear: View? = null

    override fun getLevelId(): Int
        = 540

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.time_title)
    }

    override fun injectDependencies() {
        presenter = ChoiceLevelPresenter(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            TimeUnitQuestionFactory()
        )
        // Set after construction, so the presenter sees a step size of 1 from here on.
        presenter.stepSize = 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_time_units
    }

    override fun onViewInflated() {
        // If inflatedView is null, each lookup yields null and the field is cleared.
        iconDay = inflatedView?.findViewById<ImageView>(R.id.icon_day)
        iconMonth = inflatedView?.findViewById<ImageView>(R.id.icon_month)
        iconYear = inflatedView?.findViewById<ImageView>(R.id.icon_year)

        labelDay = inflatedView?.findViewById<TextView>(R.id.label_day)
        labelMonth = inflatedView?.findViewById<TextView>(R.id.label_month)
        labelYear = inflatedView?.findViewById<TextView>(R.id.label_year)

        dayAnswer = inflatedView?.findViewById<TextView>(R.id.day_answer)
        monthAnswer = inflatedView?.findViewById<TextView>(R.id.month_answer)
        yearAnswer = inflatedView?.findViewById<TextView>(R.id.year_answer)

        cardDay = inflatedView?.findViewById<View>(R.id.card_day)
        cardMonth = inflatedView?.findViewById<View>(R.id.card_month)
        cardYear = inflatedView?.findViewById<View>(R.id.card_year)
    }

    override fun resetInflatedView() {
        // The base reset runs first, and then the answers are hidden for the next round.
        super.resetInflatedView()

        hideAnswers()
    }

    /** Stops the cards' shake and pulse animations. */
    fun stopChoiceAnimations() {
        onClearAnimations()
    }

    fun hideAnswers() {
        // hideAnswers and showAnswers set visibility and alpha together, so the two always agree
        // after either call.
        dayAnswer?.visibility = View.INVISIBLE
        dayAnswer?.alpha = 0f
        monthAnswer?.visibility = View.INVISIBLE
        monthAnswer?.alpha = 0f
        yearAnswer?.visibility = View.INVISIBLE
        yearAnswer?.alpha = 0f
    }

    fun showAnswers() {
        dayAnswer?.visibility = View.VISIBLE
        dayAnswer?.alpha = 1f
        monthAnswer?.visibility = View.VISIBLE
        monthAnswer?.alpha = 1f
        yearAnswer?.visibility = View.VISIBLE
        yearAnswer?.alpha = 1f
    }
}
