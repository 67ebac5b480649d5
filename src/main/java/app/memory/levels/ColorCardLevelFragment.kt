/*
 * Shows a grid of icon cards whose icons come from the second value of each pair, and on request
 * reveals a random share of the ordinary cards. The pairs come from the generator that
 * createChoiceGenerator returns. injectDependencies passes that generator to the presenter, so a
 * subclass can change the icons by overriding createChoiceGenerator alone. updateGrid sets each
 * card's visibility, and revealCards then skips any card hidden for a zero icon.
 */
package app.memory.levels

import android.view.View
import androidx.cardview.widget.CardView
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R
import app.game.levels2.ShuffleRevealLevel as GridLevelPresenter
import app.game.ui.ViewRunnable
import app.ui.util.DimensionUtils
import app.ui.util.ThemeResources

 open class ColorCardLevelFragment : BaseChoiceLevelFragment() {

    override fun getLevelId(): Int = 648

    final override val gridSize: Int = 3

    final override fun onLevelFailed() {
        super.onLevelFailed()
        animateAskText(R.string.level8_text)
    }

    final override fun updateGrid(rows: Int, columns: Int, pairs: List<*>) {
        // The cards are laid out again only when the grid shape or card count no longer fits;
        // otherwise the existing CardView children are reused and only their contents change.
        if (gridLayout.columnCount != rows || gridLayout.childCount != pairs.size)layoutCards(rows, columns)
        val padding = DimensionUtils.dpToPx(7f)
        if (activity != null)
        {

            for (i in 0 until gridLayout.childCount) {

                // Each card gets a new image view, so the old content is removed before it is
                // added. pairs must have at least as many entries as the grid has children.
                val imageView = createImageView()
                imageView.setImageResource((pairs[i] as IntPair<Int, Int>).second)
                imageView.setPadding(padding, padding, padding, padding)

                val cv = gridLayout.getChildAt(i) as CardView

                cv.setCardBackgroundColor(ThemeResources.colorAccent)
                cv.setForeground(getSelectableBorderlessBackground())
                cv.removeAllViews()
                cv.removeAllViewsInLayout()


                cv.addView(imageView)

                var ic = (pairs[i] as IntPair<Int, Int>).second
                // A pair whose icon id is 0 marks an empty slot: its card keeps its place in the
                // grid but is made invisible.
                if (ic!=null && ic == 0)cv.setVisibility(View.INVISIBLE) else cv.setVisibility(View.VISIBLE)


            }

        }

    }


    final override fun injectDependencies() {
        presenter = GridLevelPresenter(
            gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager,
            createChoiceGenerator()
        )
    }

    override fun createChoiceGenerator(): LevelDataSource {
        return IconSetProvider()
    }

    final override fun onLevelCompleted() {
        super.onLevelCompleted()
        animateAskText(R.string.congrats_onewrong)
    }

    final override fun revealCards(duplicate: Int, correct: Int, shouldTransition: Int, toughMode: Boolean){
        // This uses integer division. With 12 cards, tough mode reveals up to 6 and normal mode up
        // to 3; with fewer than 4 cards, normal mode reveals none.
        val itemsToReveal = if (toughMode) gridLayout.childCount / 2 else gridLayout.childCount / 4
        // The shuffled order picks the revealed cards at random. The loop stops once the quota is
        // met, so fewer cards are revealed if too few qualify.
        val revealList = (0 until gridLayout.childCount).shuffled()
        var revealedCount = 0

        for (i in revealList) {
            val idx = i.toInt()
            if (revealedCount >= itemsToReveal) break
            // A card is revealed only if it is visible and matches none of the three given values,
            // each passed to isCardTarget in its image position.
            if (gridLayout.getChildAt(idx).getVisibility() == View.VISIBLE && !isCardTarget(0, duplicate, 0, gridLayout.getChildAt(idx)) && !isCardTarget(0, correct, 0, gridLayout.getChildAt(idx)) && !isCardTarget(0, shouldTransition, 0, gridLayout.getChildAt(idx))) {
                gridLayout.getChildAt(idx).post(ViewRunnable(this, idx, 15))
                revealedCount++
            }
        }
    }


}
