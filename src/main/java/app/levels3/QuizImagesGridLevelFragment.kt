/*
 * Sets up an ordered image-quiz level on a grid layout. ImageLevelDataOrdered supplies the
 * challenges, the presenter's mode is set to 1, and bindCardViews collects four item views from
 * the layout and routes their clicks to this fragment.
 */
package app.levels3
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

internal class QuizImagesGridLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int = 109

    override fun getLayoutResId(): Int = R.layout.fragment_level_quizz_images_grid_new


    override fun provideQuizGenerator(): ChallengeSource {
        return ImageLevelDataOrdered()
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }


    /**
     * Daily play uses 3 cards, other play 5.
     */
    override val cardCount: Int get() = if (isDaily) {
        3
    } else {
        5
    }

    override fun injectDependencies() {
        super.injectDependencies()
        val presenter = presenter as ImageLevelPresenter
        presenter.mode = 1
    }

    override fun bindCardViews() {
        // Views are added in order from item1 to item4, so list index 0 is item1. The layout must
        // be inflated before this runs.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.item1))
        cardViewList.add(inflatedView!!.findViewById(R.id.item2))
        cardViewList.add(inflatedView!!.findViewById(R.id.item3))
        cardViewList.add(inflatedView!!.findViewById(R.id.item4))

        for (squareImageView in cardViewList) {
            squareImageView.setOnClickListener(this)
        }
    }

}
