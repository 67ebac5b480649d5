/*
 * Sets up an image-quiz level that uses RandomColorProvider for challenges, a nine-item layout and
 * five cards. injectDependencies lets the base class create the presenter, then sets its pause to
 * 3000 ms and its mode to 1. bindCardViews collects item1 to item9 in order and sends their clicks
 * to this fragment.
 */
package app.levels3
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

internal class QuizImagesOctoLevelFragment : BaseQuizzImagesLevelFragment() {


    override fun getLevelId(): Int = 129

    override fun provideQuizGenerator(): ChallengeSource {
        val challengeSource = RandomColorProvider()
        return challengeSource
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }


    override fun getLayoutResId(): Int = R.layout.fragment_level_quizz_images_octo_new


    override val cardCount: Int get() = 5

    /**
     * super.injectDependencies must run first, since presenter is read and cast to
     * ImageLevelPresenter right after it.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter).pauseReadMilliseconds = 3000L
        (presenter as ImageLevelPresenter).mode = 1
    }

    override fun bindCardViews() {

        // List order sets each view's index, with item1 at 0 through item9 at 8. inflatedView must
        // exist before this runs.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.item1))
        cardViewList.add(inflatedView!!.findViewById(R.id.item2))
        cardViewList.add(inflatedView!!.findViewById(R.id.item3))
        cardViewList.add(inflatedView!!.findViewById(R.id.item4))
        cardViewList.add(inflatedView!!.findViewById(R.id.item5))
        cardViewList.add(inflatedView!!.findViewById(R.id.item6))
        cardViewList.add(inflatedView!!.findViewById(R.id.item7))
        cardViewList.add(inflatedView!!.findViewById(R.id.item8))
        cardViewList.add(inflatedView!!.findViewById(R.id.item9))

        for (squareImageView in cardViewList) {
            squareImageView!!.setOnClickListener(this)
        }
    }
}
