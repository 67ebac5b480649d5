/*
 * A quiz image level that uses RandomTileSetProvider and its own layout. It reports a cardCount of
 * 5, while bindCardViews collects nine card views and routes each card's clicks to this fragment.
 * After the base injection, the presenter is set to mode 1 with pauseReadMilliseconds of 2800.
 */
package app.levels3

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class SquareImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int {
        return 134
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override val cardCount: Int get() {
        return 5
    }

    override fun provideQuizGenerator(): ChallengeSource {
        return RandomTileSetProvider()
    }

    override fun injectDependencies() {
        // The casts require the presenter that super.injectDependencies leaves behind to be an
        // ImageLevelPresenter.
        super.injectDependencies()
        (presenter as ImageLevelPresenter).pauseReadMilliseconds = 2800L
        (presenter as ImageLevelPresenter).mode = 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_level_with_quick_images_3
    }

    override fun bindCardViews() {
        // A fresh list replaces any earlier one, so calling this again does not add duplicate
        // cards.
        cardViewList = ArrayList()

        // The order card_1 to card_9 fixes each card's index in cardViewList. Every id must exist
        // in this layout, or findViewById returns null for it.
        cardViewList.add(inflatedView!!.findViewById(R.id.card_1))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_2))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_3))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_4))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_5))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_6))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_7))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_8))
        cardViewList.add(inflatedView!!.findViewById(R.id.card_9))

        for (card in cardViewList) {
            card.setOnClickListener(this)
        }
    }
}
