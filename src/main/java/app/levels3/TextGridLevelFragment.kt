/*
 * Runs level 108 as a grid of text cards, driven by a WordGridHideLevel presenter that is fed by
 * NumberStringProvider. buildGrid creates rows × columns CardViews, each holding one auto-resizing
 * TextView. updateGrid writes one string per card and attaches the tap listener. onClick judges
 * taps itself against the presenter's currentText, advances its index, zooms out correct cards and
 * completes the level when targetCount is reached.
 */
package app.levels3

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.grid.TextGridLevelView2
import app.game.grid.WordGridHideLevel
import throttle.ClickThrottle
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.RAutoResizeTextView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTextGridLayoutLevelFragment

class TextGridLevelFragment : BaseTextGridLayoutLevelFragment<WordGridHideLevel>(),
    TextGridLevelView2 {

    override fun getLevelId(): Int {
        return 108
    }

    override fun getDefaultText() = StringResources.getString(2131820921)

    override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        super.updateGrid(rows, columns, choises)
        // This assumes the grid has rows * columns cards and choises holds at least that many
        // Strings, and any other element type fails the cast.
        val size = rows * columns
        for (i in 0 until size) {

            val cardView = gridLayout.getChildAt(i) as CardView
            // Child 0 is the TextView added in buildGrid.
            val textView = cardView.getChildAt(0) as TextView
            textView.text = choises.get(i) as String
            gridLayout.getChildAt(i).setOnClickListener(this)
            gridLayout.getChildAt(i).visibility = View.VISIBLE
        }
    }


    override fun buildGrid(rows: Int, columns: Int) {


        val padding = DimensionUtils.dpToPx(10f)
        val dp17 = DimensionUtils.dpToPx(17f)
        val dp8 = DimensionUtils.dpToPx(8.0f).toFloat()
        val dp3 = DimensionUtils.dpToPx(3f).toFloat()
        DimensionUtils.dpToPx(4f)

        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)

        val size = rows * columns
        for (i in 0 until size) {
            // Create a new card to add to the GridLayout
            val gridCardView = CardView(gridLayout.context)

            gridCardView.layoutParams = GridLayoutHelper.createCellParams(padding)

            // Manually generate a View ID for this card
            gridCardView.id = View.generateViewId()
            gridCardView.isClickable = true
            // CardView takes elevation and radius as pixel floats, hence the toFloat conversions
            // above.
            gridCardView.cardElevation = dp3
            gridCardView.radius = dp8
            gridCardView.setCardBackgroundColor(ThemeResources.colorAccent)

            // The ripple goes on the foreground so the card background color set above stays
            // visible.
            gridCardView.foreground = selectableBackground

            val tv = RAutoResizeTextView(gridLayout.context)
            tv.gravity = Gravity.CENTER
            tv.typeface = FontUtils.getTypeface()
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp17.toFloat())
            tv.setTextColor(ThemeResources.colorPrimary)

            // MATCH_PARENT lets the auto-resizing text use the whole card.
            gridCardView.addView(
                tv,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )

            // Add the card to the GridLayout
            gridLayout.addView(gridCardView)
        }
    }

    override fun matchesText(targetId: Int, button: View, text: String): Boolean {
        // A nonzero targetId matches by view id only, while 0 switches to comparing the card's
        // text, so matchesText(0, card, "7") is true for a card showing 7.
        if (targetId != 0) {
            return button.id == targetId
        } else {
            val tv = (button as CardView).getChildAt(0) as TextView
            return tv.text == text
        }
    }

    override fun injectDependencies() {

        val gameState = this.gameState
        val levelRepo = this.levelRepo
        val scoreTracker = this.scoreTracker
        val timerSource = this.timerSource
        val hintManager = this.hintManager
        val timeSource = this.timeSource
        val progressTracker = this.progressTracker
        val adManager = this.adManager
        val textProvider = NumberStringProvider()


        presenter = WordGridHideLevel(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            textProvider
        )

        val mode: Int
        if (isDaily) {
            mode = 3
        } else {
            mode = 5
        }
        this.presenter.mode = mode


    }

    override fun onClick(view: View?) {

        // The presenter is read once into p, and the view is fetched back from it with requireView
        // for the animations.
        val p = presenter
        val c = (view as ViewGroup)
        val text = (c.getChildAt(0) as TextView).text.toString()
        val id = c.id;


        // Taps are ignored unless the level is running, ClickThrottle allows the click and the
        // card's text is not empty.
        if (p.isLevelRunning()) {
            if (ClickThrottle.isClickAllowed(100) && text.length != 0) {
                // The timer and hint are stopped before judging, on right and wrong taps alike.
                p.stopTimer()
                p.hideHint()

                // A tap is correct only when the card's text equals currentText. On a mismatch,
                // pulseByText and shakeByText run on the view before onWrongAnswer.
                if (text == p.currentText) {
                    // Each correct tap advances index, so with targetCount 3 the third correct tap
                    // makes index 3 and completes the level.
                    p.index++

                    (p.requireView() as BaseTextGridLayoutLevelFragment<*>).zoomOutById(id)
                    if (p.index >= p.targetCount) {
                        p.onLevelCompleted()
                    }
                } else {

                    (p.requireView() as BaseTextGridLayoutLevelFragment<*>).pulseByText(0, p.currentText)
                    (p.requireView() as BaseTextGridLayoutLevelFragment<*>).shakeByText(id, text)
                    p.onWrongAnswer()
                }
            }
        }
    }
}
