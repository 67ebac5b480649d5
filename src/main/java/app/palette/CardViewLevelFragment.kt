/*
 * Runs a grid level whose cards show numbers on tinted backgrounds, driven by a
 * PairGridLevelPresenter fed by ColorCardSetGenerator. layoutCards builds the cards in gridLayout
 * and updateGrid colors them. The six numbered cards from the inflated layout, held in
 * cardViewList, handle taps and the value-based shake and pulse effects. A tap sends the card's
 * number and id to presenter.onTileTapped, and onViewInflated must run before anything reads the
 * lateinit cardViewList.
 */
package app.palette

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
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

class CardViewLevelFragment : BaseGridLayoutLevelFragment<PairGridLevelPresenter>(), CardLevelView, View.OnClickListener
{
    override fun getLevelId(): Int {

        return 827
    }

    // Pulses every listed card whose number equals value, ignoring extra and cardId; each card's
    // first child must be a TextView with integer text, or parseInt throws.
    override fun shakeMatchingCards(value: Int, extra: Int, cardId: Int) {
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0) as TextView

            val cardValue = Integer.parseInt(textView.text.toString())
            if (cardValue == value) {
                animateInfiniteBigPulse(cardView)

            }
        }
    }

    override fun getCountForLevel(): Int {
        return 5
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.tap_the_pairs)
    }

    // After the base update, shows each grid child and tints it with the second element of the
    // choice at its index, so choises needs an IntPair for every child.
    override fun updateGrid(width: Int, height: Int, choises: List<*>) {
        super.updateGrid(width, height, choises)
        for (i in 0 until gridLayout.getChildCount()) {
            val view = gridLayout.getChildAt(i) as RCardView
            view.visibility = View.VISIBLE
            view.setCardBackgroundColor((choises.get(i) as IntPair<Int, Int>).second)
        }
    }

    // Adds rows times columns new cards, so 6 by 7 gives 42, each with a 12dp margin, 2dp
    // elevation, 5dp corner radius and a freshly generated id that lets isCardTarget match a card
    // by cardId.
    override fun layoutCards(rows: Int, columns: Int) {
        val margin = DimensionUtils.dp(12f)
        GridLayoutHelper.configure(gridLayout, rows, columns, margin)
        val elevation = DimensionUtils.dp(2f).toFloat()
        val radius = DimensionUtils.dp(5f).toFloat()
        val count = rows * columns
        for (i in 0 until count) {
            val card = RCardView(gridLayout.getContext())
            card.layoutParams = GridLayoutHelper.cardLayoutParams(margin)
            card.id = View.generateViewId()
            card.setClickable(true)
            card.cardElevation = elevation
            card.radius = radius
            gridLayout.addView(card)
        }
    }

    override fun getLayoutResId(): Int {

        return R.layout.fragment_game_pair_grid
    }

    override fun isCardTarget(color: Int, extra: Int, cardId: Int, child: View): Boolean {
        val cardView = child as RCardView

        return cardView.backgroundColor == color || cardView.id == cardId
    }

    override fun injectDependencies() {
        presenter = PairGridLevelPresenter(gameState, levelRepo,
                scoreTracker, timerSource, hintManager, timeSource,
                progressTracker, adManager, ColorCardSetGenerator())
        presenter.mode = 1
    }

    // Sends the tapped card's number, an extra of 0 and the view id; the first child's text must
    // parse as an Int or toInt throws.
    override fun onClick(view: View) {
        presenter.onTileTapped((((view as CardView)
                .getChildAt(0) as TextView).text.toString()).toInt(), 0, view.getId())
    }

    // After the base cleanup, resets each listed card to the accent color and stops its animation,
    // then calls the shared clearAnimations helper.
    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            cardView.clearAnimation()
        }
        clearAnimations()
    }

    // Removes click handling from the grid and the inflated root so only the cards respond. It
    // then makes each listed card accent-colored, enabled, focusable and clickable, with this
    // fragment as its listener.
    override fun hideExtraChildren() {
        gridLayout.setClickable(false)
        gridLayout.setFocusable(false)
        gridLayout.setEnabled(true)
        gridLayout.setOnClickListener(null)
        inflatedView?.setClickable(false)
        inflatedView?.setFocusable(false)
        inflatedView?.setEnabled(true)
        inflatedView?.setOnClickListener(null)
        inflatedView?.setOnTouchListener(null)
        for (cardView in cardViewList) {
            cardView.setCardBackgroundColor(ThemeResources.colorAccent)
            cardView.clearAnimation()
            cardView.setEnabled(true)
            cardView.setFocusable(true)
            cardView.setClickable(true)
            cardView.setOnClickListener(this)
        }
    }


    override fun onViewInflated() {
        // The ids cardView00 to cardView05 must exist in the inflated layout, and inflatedView
        // must already be set or the !! calls throw.
        cardViewList = ArrayList<CardView>()
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView00))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView01))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView02))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView03))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView04))
        cardViewList.add(inflatedView!!.findViewById(R.id.cardView05))

        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
        animateAskText(R.string.pair_tutorial3)
    }

    lateinit internal var cardViewList: ArrayList<CardView>

    // Works in two passes. First it shakes every listed card whose id is cardId or whose number
    // equals value. Then it walks the grid once and gives the extra-big pulse only to the first
    // card of each background color, so 42 cards in 5 colors give 5 pulses.
    override fun shakeCards(value: Int, extra: Int, cardId: Int) {
        val colorAlreadyShook = HashSet<Int>()
        for (cardView in cardViewList) {
            val textView = cardView.getChildAt(0) as TextView

            val cardValue = Integer.parseInt(textView.text.toString())
            if (cardView.id == cardId || cardValue == value) {
                animateInfiniteShake(cardView, 0)

            }
        }


        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i) as RCardView
            if (colorAlreadyShook.contains(view.backgroundColor)) continue
            colorAlreadyShook.add(view.backgroundColor)
            animateInfiniteExtraBigPulse(view)

        }
    }
}
