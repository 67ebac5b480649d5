/*
 * Runs a number-card level: six numbered cards read from the inflated layout sit beside a grid of
 * square image tiles that the fragment builds and fills. Each card's first child must be a
 * TextView holding an integer, because tapping, shaking and pulsing all parse that text. A card
 * tap sends its number and view id to the presenter. The presenter then calls back into the shake,
 * pulse and target-check methods here. `onViewInflated` must run before anything touches
 * `cardViewList`.
 */
package app.levels3
import net.selvovex.smarter.R

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.colorcoordination.CardLevelView
import app.game.colorcoordination.PairGridLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class NumberCardFragment : BaseGridLayoutLevelFragment<PairGridLevelPresenter>(), CardLevelView, View.OnClickListener {

    /**
     * Set only in `onViewInflated`; reading it earlier throws
     * UninitializedPropertyAccessException, so `clearChildAnimations` and the shake methods depend
     * on that call order.
     */
    lateinit var cardViewList: ArrayList<CardView>

    override fun getLevelId(): Int {
        return 133
    }

    /**
     * Pulses every card whose parsed number equals `number`, so two cards showing the same number
     * would both pulse; `extra` and `extra1` are ignored.
     */
    override fun shakeMatchingCards(number: Int, extra: Int, extra1: Int) {
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0)
            // Integer.parseInt throws NumberFormatException if a card's text is empty or not an
            // integer.
            val value = Integer.parseInt((textView as TextView).text.toString())
            if (value != number) continue

            animateInfiniteBigPulse(cardView)
        }
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.number_card_level_text)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_number_card
    }

    /**
     * Resets every card to the theme accent colour and stops its animation after the base class
     * clears its own children, then clears the fragment-level animations.
     */
    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            cardView.clearAnimation()
        }
        clearAnimations()
    }

    /**
     * Builds `rows * columns` empty square tiles with 12dp padding, e.g. 2 rows by 3 columns gives
     * 6 children; images arrive later in `updateGrid`.
     */
    override fun layoutCards(rows: Int, columns: Int) {
        val padding = DimensionUtils.dpToPx(12f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)

        // Each tile gets a generated view id, and `isCardTarget` compares against that id.
        for (i in 0 until rows * columns) {
            val child = SquareImageView(gridLayout.context)
            child.layoutParams = GridLayoutHelper.createLayoutParams(padding)
            child.id = View.generateViewId()
            child.setClickable(true)
            gridLayout.addView(child)
        }
    }

    /**
     * The cast is unchecked, so a list holding other element types fails only when `.second` is
     * read as an Int.
     */
    override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choices = choices as List<IntPair<Int, Int>>
        super.updateGrid(rows, columns, choices)

        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as SquareImageView
            child.visibility = View.VISIBLE
            // Indexes `choices` by child position, so `choices` needs at least as many entries as
            // the grid has children or this throws IndexOutOfBoundsException.
            child.setImageResource(choices[i].second)
        }
    }

    override fun injectDependencies() {
        presenter = PairGridLevelPresenter(gameState, levelRepo, scoreTracker,
                timerSource, hintManager, timeSource, progressTracker,
                adManager, ImageTileLevelConfig())
    }

    /**
     * Sends the card's parsed number, a fixed 0 and the card's view id to the presenter; the 0
     * fills the slot the square-grid fragment uses for an image.
     */
    override fun onClick(view: View?) {
        val cardView = view as CardView
        val textView = cardView.getChildAt(0)
        presenter.onTileTapped(Integer.parseInt((textView as TextView).text.toString()), 0, cardView.id)
    }

    /**
     * Collects the six cards in layout order number_1 to number_6 and makes this fragment their
     * click listener; `!!` throws if no view has been inflated.
     */
    override fun onViewInflated() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_1))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_2))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_3))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_4))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_5))
        cardViewList.add(inflatedView!!.findViewById<CardView>(R.id.number_6))

        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }

        animateAskText(R.string.tap_on_the_number)
    }

    /**
     * Returns a fixed count of 3.
     */
    override fun getCountForLevel(): Int {
        return 3
    }

    /**
     * A grid tile counts as a target when its background image equals `number` or its id equals
     * `index`; `extra` is not used.
     */
    override fun isCardTarget(number: Int, extra: Int, index: Int, view: View): Boolean {
        return (view as SquareImageView).backgroundImage == number || view.id == index

    }


    /**
     * Shakes the cards that match by id or by number. It then pulses one grid tile per distinct
     * background image: with images [a, b, a], tiles 0 and 1 pulse and tile 2 is skipped.
     */
    override fun shakeCards(number: Int, extra: Int, index: Int) {
        val s = HashSet<Int>()
        //Card targets
        for (cardView in cardViewList) {
            val view = cardView.getChildAt(0) as TextView
            if (cardView.id == index || Integer.parseInt(view.text.toString()) == number) {
                animateInfiniteShake(cardView, 0)
            }
        }
        //Grid targets
        for (i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as SquareImageView
            // `s` holds the images already pulsed in this call, so only the first tile carrying
            // each image is animated.
            if (!s.contains(child.backgroundImage)) {
                s.add(child.backgroundImage)
                animateInfiniteExtraBigPulse(child)
            }
        }
    }
}
