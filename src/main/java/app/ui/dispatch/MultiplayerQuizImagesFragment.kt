/*
 * Configures a multiplayer image quiz level on MultiplayerBaseQuizzImagesLevelFragment. It
 * supplies the level id, the layout, the column count and a ShuffledTripleProvider as its
 * challenge source, and it binds four card views whose clicks come back to this fragment.
 */
package app.ui.dispatch

import app.game.levels.ChallengeSource
import app.levels4.ShuffledTripleProvider
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment

class MultiplayerQuizImagesFragment : MultiplayerBaseQuizzImagesLevelFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView(), so the base class finishes its own teardown before
        // this fragment's animations are cleared.
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 436
    }

    override val cardColumns: Int get() {
        return if (isInSavedState()) 1 else 3
    }

    override fun getLayoutResId(): Int {
        return 2131492931
    }

    override fun createChallengeSource(): ChallengeSource {
        return ShuffledTripleProvider()
    }

    /**
     * Needs inflatedView to be set first, because each lookup uses !!. cardViewList is replaced,
     * not added to, so a repeated call drops the earlier cards.
     */
    override fun initCards() {
        cardViewList = ArrayList<SquareImageView>()
        cardViewList.add(inflatedView!!.findViewById(2131296838))
        cardViewList.add(inflatedView!!.findViewById(2131296839))
        cardViewList.add(inflatedView!!.findViewById(2131296840))
        cardViewList.add(inflatedView!!.findViewById(2131296841))
        for (squareImageView in cardViewList) {
            squareImageView.setOnClickListener(this)
        }
    }
}
