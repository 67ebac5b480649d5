/*
 * Sets up level 402 as a single-round image quiz on the select-all grid layout, fed by
 * ShuffledImageItemPool with the presenter in mode 1. It overrides bindCardViews to bind four
 * square card views.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class FourSquareViewsLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 402
    }

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout._select_all_grid_level_quiz
    }

    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledImageItemPool()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter?)?.apply {
            mode = 1
        }
    }

    override fun bindCardViews() {
        // Rebuilds cardViewList from scratch, and the add order ef, mnop, qrst, abgd fixes each
        // card's index. inflatedView must already be inflated, or the !! throws.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.ef_view))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.mnop_view))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.qrst_view))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.abgd_view))

        // Every card routes its clicks to this fragment, which therefore has to act as the
        // View.OnClickListener.
        for (view in cardViewList) {
            (view).setOnClickListener(this)
        }
    }
}
