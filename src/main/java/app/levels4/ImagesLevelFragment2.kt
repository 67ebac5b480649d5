/*
 * Sets up a two-round image quiz on BaseQuizzImagesLevelFragment: it supplies the layout, level id
 * 417 and a ShuffledPictureItemPool as item source, puts the presenter into mode 2, and routes
 * clicks on four square image views to the fragment.
 */
package app.levels4

import android.view.View
import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ImagesLevelFragment2 : BaseQuizzImagesLevelFragment() {
    
    override fun getLayoutResId(): Int {
        return R.layout.layout_images_level_7_fragment
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun getLevelId(): Int {
        return 417
    }

    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledPictureItemPool()
    }

    /**
     * The cast is nullable, so a null presenter skips the assignment, while a non-null presenter
     * of another type throws ClassCastException.
     */
    override fun injectDependencies() {
        super.injectDependencies()

        (presenter as ImageLevelPresenter?)?.mode = 2
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    /**
     * Needs inflatedView to be set, or the !! throws; the order image_1 to image_4 fixes each
     * card's index in cardViewList.
     */
    override fun bindCardViews() {
        cardViewList = ArrayList<SquareImageView>()
        cardViewList.add(inflatedView!!.findViewById(R.id.image_1))
        cardViewList.add(inflatedView!!.findViewById(R.id.image_2))
        cardViewList.add(inflatedView!!.findViewById(R.id.image_3))
        cardViewList.add(inflatedView!!.findViewById(R.id.image_4))

        for (imageView in cardViewList) {
            imageView.setOnClickListener(this)
        }
    }

}
