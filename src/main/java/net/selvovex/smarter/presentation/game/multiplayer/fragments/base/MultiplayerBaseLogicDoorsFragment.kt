/*
 * Defines the shared true/false setup for door-logic levels. It pairs
 * MultiplayerBaseLogicGoorsPresenterImpl with the generator that the subclass supplies through
 * provideBaseTrueFalseLevelGenerator and with LogicDoorsTextMapperImpl. The presenter sets or
 * clears the top and bottom hint texts in base_door_opened_level_fragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import android.widget.TextView

import androidx.annotation.StringRes

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLogicDoorsView
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLogicGoorsPresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.LogicDoorsTextMapperImpl

abstract class MultiplayerBaseLogicDoorsFragment : MultiplayerBaseTrueFalseLevelFragment(), MultiplayerBaseLogicDoorsView{


    /**
     * The hosting activity must be a MultiplayerLevelActivity with a non-null
     * multiplayerGameLogicApi and must also implement MultiplayerApiObserver, otherwise the cast
     * or !! throws.
     */
    override fun injectDependencies() {
        setPresenter(MultiplayerBaseLogicGoorsPresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                provideBaseTrueFalseLevelGenerator(),
                LogicDoorsTextMapperImpl(), (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver
        ))
    }

    /**
     * The views are looked up on every call, so inflatedView must already exist and must come from
     * the layout that getLayoutResId returns.
     */
    override fun setTopBottomHint(@StringRes topStringResId: Int, @StringRes bottomStringResId: Int) {
        inflatedView!!.findViewById<TextView>(R.id.top_textView).setText(topStringResId)
        inflatedView!!.findViewById<TextView>(R.id.bottom_textView).setText(bottomStringResId)
    }
    override fun removeTexts() {
        // Setting the text to null empties both hint views.
        inflatedView!!.findViewById<TextView>(R.id.top_textView).text = null
        inflatedView!!.findViewById<TextView>(R.id.bottom_textView).text = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Every door level built on this class gets the same fixed value of 20.
     */
    override fun getInvisibleRound(): Int = 20


    override fun getLayoutResId(): Int = R.layout.base_door_opened_level_fragment


}
