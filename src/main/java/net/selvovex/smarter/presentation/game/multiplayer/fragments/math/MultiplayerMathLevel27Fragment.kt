/*
 * Runs a multiplayer math level on a grid of numbered cards. injectDependencies builds a
 * MultiplayerMathLevel16PresenterImpl around MathLevel27GeneratorImpl, and the presenter pushes
 * numbers in through setValues. Taps go back through onClick as the parsed number plus the card's
 * view id. Cards are rebuilt only when the grid shape changes. Every card keeps its label TextView
 * as child 0, which isViewMatched, setValues, onClick and animateOutByNumber all rely on. A value
 * of 0 marks an empty cell that stays in the layout but is hidden.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.math

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16Presenter
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.math.MultiplayerMathLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseColorCoordinationLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel27GeneratorImpl
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast
import net.selvovex.smarter.utils.RUtils

class MultiplayerMathLevel27Fragment : MultiplayerBaseColorCoordinationLevelFragment<MultiplayerMathLevel16Presenter>(), MultiplayerMathLevel16View, View.OnClickListener {

    override fun getLevelId(): Int {
        return 527
    }

    /**
     * When a nonzero color argument is given, this matches by view id. Otherwise it matches when
     * the card's label equals i, so for i = 7 only a card showing "7" matches.
     */
    override fun isViewMatched(view: View, i: Int, column: Int, color: Int): Boolean {
        if (color != 0) {
            return view.id == color
        }

        val txtItem = (view as CardView).getChildAt(0) as TextView
        return txtItem.text == i.toString()

    }

    /**
     * The fixed dp sizes are converted to pixels once, and the grid is reset through
     * RUtils.prepareGridLayout. Then columns × rows cards are added (12 for a 3 × 4 grid), each
     * with a freshly generated id that later identifies the tapped card.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val margins = RMetrics.dpToPx(10f)
        val textSize = RMetrics.dpToPx(23f)
        val radius = RMetrics.dpToPx(8f).toFloat()
        val elevation = RMetrics.dpToPx(3f).toFloat()

        RUtils.prepareGridLayout(gridLayout, columns, rows, margins)

        for (i in 0 until columns * rows) {
            val cardView = CardView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(margins)
            cardView.id = View.generateViewId()
            cardView.isClickable = true
            cardView.cardElevation = elevation
            cardView.radius = radius
            cardView.foreground = rippleDrawable
            cardView.setCardBackgroundColor(RColor.cards_background)

            // The label must be the card's first child, since the other methods read it with
            // getChildAt(0).
            val textView = RAutoResizeTextView(gridLayout.context)
            textView.gravity = Gravity.CENTER
            textView.typeface = RProperties.getMonserratMediumFont()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.setTextColor(RColor.on_cards_background)
            cardView.addView(textView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            gridLayout.addView(cardView)
        }
    }

    /**
     * Builds the presenter from the base class's injected factories plus a new
     * MathLevel27GeneratorImpl. The host activity must be a MultiplayerLevelActivity with a
     * non-null multiplayerGameLogicApi and must also implement MultiplayerApiObserver, otherwise
     * the casts or the !! throw.
     */
    override fun injectDependencies() {
        val levelsUsecase = levelsUsecaseFactory
        val localUserProfileUsecase = localUserProfileFactory
        val mediaControllerManager = mediaRepository
        val cloudUserProfileUsecase = cloudUserProfileFactory
        val leaderboardUsecase = leaderboardFactory
        val ioExecutionContext = executionContext
        val admobUsecase = interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        val quizzGenerator = MathLevel27GeneratorImpl()

        presenter = MultiplayerMathLevel16PresenterImpl(levelsUsecase, localUserProfileUsecase, mediaControllerManager, cloudUserProfileUsecase, leaderboardUsecase, ioExecutionContext, admobUsecase, analyticsRepository, quizzGenerator, (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_grid_layout_level_fragment
    }

    /**
     * Cards are rebuilt only when the column count or card count differs from the incoming
     * choices, so a same-shape update just relabels the existing cards. choises must hold at least
     * as many entries as there are cards.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        if (gridLayout.columnCount != columns || gridLayout.childCount != choises.size) {
            generateViews(columns, rows)
        }

        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // The listener is set on every call because freshly generated cards start without one.
            child.setOnClickListener(this)

            val cardView = child as CardView
            val txtItem = cardView.getChildAt(0) as TextView
            txtItem.text = choises[i].first.toString()
            // A 0 value is hidden with INVISIBLE rather than GONE, so the grid keeps its cell and
            // the remaining cards do not shift.
            if (choises[i].first == 0) {
                cardView.visibility = View.INVISIBLE
            } else {
                cardView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The card's label is parsed back into the number it shows. A label that is not an integer
     * is ignored, and the click then has no effect.
     */
    override fun onClick(v: View) {
        val txtValue = ((v as CardView).getChildAt(0) as TextView).text
        try {
            presenter.onItemClicked(txtValue.toString().toInt(), 0, v.getId())

        } catch (e: NumberFormatException) {
        }

    }

    /**
     * Every card is checked rather than stopping at the first match, so all cards whose label
     * equals number zoom out.
     */
    override fun animateOutByNumber(number: Int) {
        for (i in 0 until gridLayout.childCount) {
            val cardView = gridLayout.getChildAt(i) as CardView
            val txtItem = cardView.getChildAt(0) as TextView
            if (txtItem.text == number.toString()) {
                val viewAt = gridLayout.getChildAt(i)
                animateZoomOut(viewAt)
            }
        }
    }

    /**
     * Picks the ascending or descending prompt and fills it with rowIndex and then columnIndex as
     * text.
     */
    override fun setAskTitle(ascending: Boolean, rowIndex: Int, columnIndex: Int) {
        if (ascending) {
            setAskTitle(RStringUtils.getString(R.string.math27_ask_ascending, rowIndex.toString(), columnIndex.toString()))
        } else {
            setAskTitle(RStringUtils.getString(R.string.math27_ask_descending, rowIndex.toString(), columnIndex.toString()))
        }
    }

    override fun showLastNumber(number: Int) {
        RToast.showToast(RStringUtils.getString(R.string.last_one_was, number.toString()))
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_answer)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
