/*
 * Multiplayer four-image quiz logic level. It swaps in the four-image layout and registers its
 * four image views as the answer cards. It also supplies a LogicLevel36GeneratorImpl generator,
 * level id 436 and a round count that depends on isDaily.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicLevel36GeneratorImpl

class MultiplayerLogicLevel36Fragment : MultiplayerBaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.base_4_quizz_image_level_fragment
    }

    override fun initCards() {
        // Replaces any earlier list, so repeated calls never add duplicate cards; inflatedView
        // must already be set or the !! throws.
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))

        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel36GeneratorImpl()
    }

    override fun getLevelId(): Int {
        return 436
    }

    override fun getTotalRounds(): Int {
        // A daily game lasts one round and any other game lasts three, so isDaily true gives 1 and
        // false gives 3.
        return if (isDaily) 1 else 3
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
