/*
 * Smaller form of the quiz-images level that keeps the parent's final shuffle, hint, click and
 * presenter setup, but uses its own layout, level id and palette, and binds four squares instead
 * of nine.
 */
package app.palette

import android.view.View
import app.game.levels.ChallengeSource
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView

/**
 * Quiz level with four colored squares.
 */
class CompactQuizImagesLevelFragment : QuizImagesLevelFragment() {
    /**
     * The parent's setQuizzImage hides the target view when given 0, so a reset makes it visible
     * again.
     */
    override fun onLevelReset() {
        quizz_imageView.visibility = View.VISIBLE
    }
    override fun getLevelId(): Int = 842

    override fun getLayoutResId(): Int = R.layout.fragment_compact_quiz_images_level

    /**
     * Each AlternatePalette palette holds four swatches, the same count as the squares bound
     * below.
     */
    override fun provideQuizGenerator(): ChallengeSource = AlternatePalette()

    override fun bindCardViews() {
        cardViewList = ArrayList<SquareImageView>().apply {
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_1))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_2))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_3))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_4))
        }
        //Set click listeners
        cardViewList.forEach {
            it.setOnClickListener(this)
        }
    }
}
