/*
 * Four-image color quiz screen that reuses its parent fragment's flow but supplies its own layout,
 * level id 842, quiz generator and card list. The parent is expected to call bindCardViews after
 * inflation, because the method dereferences inflatedView with !!. Clicks on each of the four
 * cards come back to this fragment as the listener.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView

class ColorCoordinationLevel42Fragment : ColorCoordinationLevel41Fragment() {

    /**
     * Assigns a new cardViewList each time, so binding again replaces the old views instead of
     * adding to them.
     */
    override fun bindCardViews() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3) as SquareImageView)
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4) as SquareImageView)
        for (squareImageView in cardViewList) {
            squareImageView.setOnClickListener(this@ColorCoordinationLevel42Fragment)
        }
    }

    override fun resetInflatedView() {
        super.resetInflatedView()
        // After the parent's reset, quizz_imageView is made visible again, whatever visibility the
        // reset left it with.
        quizz_imageView.visibility = View.VISIBLE
    }


    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return ColorCoordinationLevel42GeneratorImpl()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_4_quizz_image_level_fragment_2
    }

    override fun getLevelId(): Int {
        return 842
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }
}
