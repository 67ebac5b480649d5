/*
 * Runs a four-round image quiz laid out by fragment_logic_3, with questions from
 * LogicLevel3GeneratorImpl and the level id 403. Four square image views serve as answer cards,
 * and each sends its clicks to this fragment.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel3Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_logic_3

    override fun getTotalRounds(): Int = 4

    override fun bindCardViews() {
        // The list is replaced each time rather than appended to. The cards are stored in layout
        // order, imageView1 to imageView4.
        cardViewList = ArrayList()
        // The !! and the cast throw if inflatedView is null or an id is missing or is not a
        // SquareImageView, so this must run after inflation.
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.imageView1) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.imageView2) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.imageView3) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById<View>(R.id.imageView4) as SquareImageView)

        for (imageView in cardViewList) {
            imageView.setOnClickListener(this)
        }
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = LogicLevel3GeneratorImpl()

    override fun getLevelId(): Int = 403

    override fun resetViewsToInitial() {
        // The base reset runs first, then clearAnimations stops any animation left from the
        // previous round.
        super.resetViewsToInitial()
        clearAnimations()
    }
}
