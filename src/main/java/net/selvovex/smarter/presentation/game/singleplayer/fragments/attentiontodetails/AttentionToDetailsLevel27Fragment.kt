/*
 * Sets up a seven-round image-quiz level, id 127, on BaseQuizzImagesLevelFragment with its own
 * layout and generator. Instead of the inherited card binding, it takes exactly four image views
 * from the inflated layout as the tappable cards. Resetting the views also clears animations.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel27Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_attention_to_details_level_27
    }

    override fun getLevelId(): Int {
        return 127
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel27GeneratorImpl()
    }

    override fun bindCardViews() {
        // A new list replaces any earlier one, so binding again does not add the views twice.
        // inflatedView must already be set, or the !! throws.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))

        // Each of the four views sends its clicks to this fragment.
        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

}
