/*
 * Supplies the shared view side for door-style true/false logic levels. It builds the doors
 * presenter around the generator its subclass provides, and it shows or clears two hint labels in
 * the door layout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import android.view.View
import android.widget.TextView

import net.selvovex.presenters.game.singleplayer.levels.logic.BaseLogicDoorsPresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.logic.BaseLogicDoorsView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment

abstract class BaseLogicDoorsFragment : BaseTrueFalseLevelFragment(), BaseLogicDoorsView {


    override fun injectDependencies() {
        // The generator is force-unwrapped, so a subclass whose provideBaseTrueFalseLevelGenerator
        // returns null fails here with a NullPointerException.
        presenter = BaseLogicDoorsPresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, provideBaseTrueFalseLevelGenerator()!!, LogicDoorsTextMapperImpl())
    }

    /**
     * top and bottom are string resource ids. The labels are looked up on each call through the
     * extensions below, so inflatedView must already be set.
     */
    override fun setTopBottomHint(top: Int, bottom: Int) {
        inflatedView!!.top_textView.setText(top)
        inflatedView!!.bottom_textView.setText(bottom)
    }

    override fun removeTexts() {
        inflatedView!!.top_textView.setText(null)
        inflatedView!!.bottom_textView.setText(null)
    }

    override fun getInvisibleRound(): Int {
        return 20
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_door_opened_level_fragment
    }
}

/** The two hint labels of base_door_opened_level_fragment (were Kotlin synthetic views). */
private val View.top_textView: TextView get() = findViewById(R.id.top_textView)
private val View.bottom_textView: TextView get() = findViewById(R.id.bottom_textView)
