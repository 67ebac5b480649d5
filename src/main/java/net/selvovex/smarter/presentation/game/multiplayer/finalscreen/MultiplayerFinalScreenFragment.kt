/*
 * Shows the result screen after a multiplayer match. The fragment arguments carry the game
 * history, the player details and two flags, and these fill in the two players' scores (as time or
 * money), the win, lose or draw styling, names, photos, room and total win counts, and the game
 * label. A CountdownPresenter, built in injectDependencies from Koin-resolved repositories and the
 * host activity, receives every button action routed through onClick. onViewInflated wires the
 * listeners, onCreatedViewSuccessfully fills the content, starts the presenter's countdown and
 * subscribes twice to the removed-ads flag, and onDetach disposes those subscriptions and the
 * countdown.
 */
package net.selvovex.smarter.presentation.game.multiplayer.finalscreen

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import butterknife.BindView
import throttle.ClickThrottle
import com.squareup.picasso.Picasso
import app.levelnav.LevelFragmentBase
import app.levels6.LevelCatalog
import net.selvovex.business.application.repository.media.MediaRepository
import app.multiplayer.finalscreen.CountdownPresenter
import app.multiplayer.finalscreen.FinalScreenHost
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.multiplayer.GameHistoryEntity
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import org.koin.android.ext.android.get
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.auth.AuthFactory
import app.ui.util.GridLayoutHelper
import app.ui.util.ScoreFormatter
import app.ui.util.StringResources
import utils.ThemeColors
import views.FragmentViews
import kotlin.LazyThreadSafetyMode

/**
 * Acts as its own click listener and as the FinalScreenHost for the presenter. Most methods reach
 * views through presenter.view cast back to this class, so the presenter's view must be this
 * fragment or every such cast throws ClassCastException.
 */
class MultiplayerFinalScreenFragment : LevelFragmentBase<CountdownPresenter>(), FinalScreenHost, View.OnClickListener {

    /**
     * Bound by ButterKnife; onCreatedViewSuccessfully fades it to full opacity, so it must be
     * bound before that callback runs or the lateinit access throws.
     */
    @BindView(R.id.background_layout) lateinit var backgroundLayout: View

    /**
     * Resolved from Koin on first access, which happens when injectDependencies passes it to the
     * presenter; SYNCHRONIZED makes concurrent first reads share one resolution.
     */
    private val multiplayerGameUseCase: LocalUserProfileFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LocalUserProfileFactory>()
    }

    private val gameHistoryUseCase: MediaRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MediaRepository>()
    }

    private val userProfileUseCase: AuthFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AuthFactory>()
    }

    private val adsUseCase: InterstitialAdRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<InterstitialAdRepository>()
    }

    /**
     * Holds one dispose action per ad-flag subscription so onDetach can end them all; the list is
     * cleared after running so a later detach does not repeat the calls.
     */
    private val adsFlagDisposals = mutableListOf<() -> Unit>()

    /**
     * Layout inflated by the base class; every view id looked up below must exist in it, since
     * several casts are non-null and throw on a missing view.
     */
    override fun getLayoutResId(): Int {
        return R.layout.final_multiplayer_screen_fragment
    }

    /**
     * Applies the lose styling: title text, loseColor on the local user's labels and photo border,
     * the losing trophy icon, and a hidden reward text. The casts without a question mark throw if
     * the photo or trophy view is absent.
     */
    fun showLoseState() {
        (FragmentViews.findView(this, R.id.label_title) as TextView?)?.text = StringResources.getString(R.string.unlucky)
        (FragmentViews.findView(this, R.id.label_user_points_name) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.label_user_name) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.label_user_points) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.label_user_place_name) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.label_user_place) as TextView?)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.profile_picture_image_view) as SquareCircleImageView).borderColor = ThemeColors.loseColor
        // inflatedView must be non-null here. The !! throws if this runs before inflation.
        inflatedView!!.findViewById<TextView>(R.id.label_title)?.setTextColor(ThemeColors.loseColor)
        (FragmentViews.findView(this, R.id.thropheeImageView) as ImageView).setImageResource(R.drawable.ic_trophy_losen)
        // INVISIBLE rather than GONE keeps the reward text's space in the layout, so the views
        // around it do not shift between win and lose.
        inflatedView!!.findViewById<TextView>(R.id.tv_rewarded_text)!!.visibility = View.INVISIBLE
    }

    /**
     * Mirror of showLoseState with winColor and the normal trophy, plus a visible reward text and
     * an enlarged points label.
     */
    fun showWinState() {
        (FragmentViews.findView(this, R.id.label_title) as TextView?)?.text = StringResources.getString(R.string.congratulations)
        (FragmentViews.findView(this, R.id.label_user_name) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.label_user_points_name) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.label_user_points) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.label_user_place_name) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.label_user_place) as TextView?)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.profile_picture_image_view) as SquareCircleImageView).borderColor = ThemeColors.winColor
        inflatedView!!.findViewById<TextView>(R.id.label_title)?.setTextColor(ThemeColors.winColor)
        (FragmentViews.findView(this, R.id.thropheeImageView) as ImageView).setImageResource(R.drawable.ic_trophy)
        inflatedView!!.findViewById<TextView>(R.id.tv_rewarded_text)!!.visibility = View.VISIBLE
        // Posting defers the animation until the label has been laid out; scaling by 1.2 on both
        // axes grows the user's points label by a fifth around its pivot.
        inflatedView!!.findViewById<TextView>(R.id.label_user_points)!!.post {
            FragmentViews.findView(this, R.id.label_user_points)?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.start()
        }
    }

    /**
     * The first value always belongs to the local user's row and the second to the opponent's, as
     * arranged by onCreatedViewSuccessfully. Zero or a negative amount shows the not-available
     * text instead of a number, for example 0.0 gives that text while 12.5 is passed to
     * ScoreFormatter.formatMoney.
     */
    fun showMoneyResults(money1: Double, money2: Double) {
        (FragmentViews.findView(this, R.id.label_user_points_name) as TextView).setText(R.string.multiplayer_label_profit_resuult)
        if (money1 <= 0) {
            (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.text = StringResources.getString(R.string.not_available_status)
        } else {
            (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.text = ScoreFormatter.formatMoney(money1)
        }

        (FragmentViews.findView(this, R.id.label_user2_points_name) as TextView).setText(R.string.multiplayer_label_profit_resuult)
        if (money2 <= 0) {
            (FragmentViews.findView(this, R.id.label_user2_level_points) as TextView?)?.text = StringResources.getString(R.string.not_available_status)
        } else {
            (FragmentViews.findView(this, R.id.label_user2_level_points) as TextView?)?.text = ScoreFormatter.formatMoney(money2)
        }
    }

    /**
     * Same layout as showMoneyResults but with time labels; a time of 0 or below counts as not
     * available, and anything positive, such as 4200, goes through ScoreFormatter.formatTime.
     */
    fun showTimeResults(time1: Long, time2: Long) {
        (FragmentViews.findView(this, R.id.label_user_points_name) as TextView?)?.setText(R.string.multiplayer_label_time_resuult)
        if (time1 <= 0) {
            (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.text = StringResources.getString(R.string.not_available_status)
        } else {
            (FragmentViews.findView(this, R.id.label_user_level_points) as TextView?)?.text = ScoreFormatter.formatTime(time1)
        }

        (FragmentViews.findView(this, R.id.label_user2_points_name) as TextView?)?.setText(R.string.multiplayer_label_time_resuult)
        if (time2 <= 0) {
            (FragmentViews.findView(this, R.id.label_user2_level_points) as TextView?)?.text = StringResources.getString(R.string.not_available_status)
        } else {
            (FragmentViews.findView(this, R.id.label_user2_level_points) as TextView?)?.text = ScoreFormatter.formatTime(time2)
        }
    }

    /**
     * Requires the host to be a MultiplayerLevelActivity with a non-null dataStore that also
     * implements MultiplayerApiObserver; otherwise the casts or the !! throw while the presenter
     * is being built.
     */
    override fun injectDependencies() {
        presenter = CountdownPresenter(
                NavigatorImpl(activity as Activity),
                multiplayerGameUseCase,
                gameHistoryUseCase,
                userProfileUseCase,
                adsUseCase,
                (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver
        )
    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is ever passed. Every branch that leaves or restarts the
        // game first stops observing and clears the presenter's disposables so no game update
        // reaches a screen being left.
        when (v!!.id) {
            R.id.btn_create_new_game -> {
                // Returns early when ClickThrottle refuses the tap, so a quick second tap does not
                // start a second new-game navigation.
                if (!ClickThrottle.isClickAllowed(150L)) {
                    return
                }
                presenter.stopObservingGame()
                presenter.clearDisposables()
                presenter.activityHelper.toMultiplayerActivity(true, true)
            }

            // Unlike the other buttons, this one has no throttle check and also disposes the
            // countdown before closing the screen through the base class.
            R.id.btn_menu -> {
                presenter.stopObservingGame()
                presenter.clearDisposables()
                presenter.countdownDisposable?.dispose()
                (presenter.view as LevelFragmentBase<*>).finishScreen()
            }

            // The countdown is disposed first so it cannot run out while the rematch is being
            // requested; the presenter is then marked and detached from the game before the data
            // store sends the request.
            R.id.btn_continue -> {
                if (!ClickThrottle.isClickAllowed(150L)) {
                    return
                }
                presenter.countdownDisposable?.dispose()
                presenter.markRematchRequested()
                presenter.stopObservingGame()
                presenter.clearDisposables()
                presenter.dataStore.requestRematch()
                val fragment = presenter.view as MultiplayerFinalScreenFragment
                // Posted to the view's queue and guarded with ?., so nothing happens if the view
                // is already gone when it runs.
                fragment.inflatedView?.post {
                    // Blocks the rematch button while waiting for the opponent
                    fragment.inflatedView?.findViewById<View>(R.id.btn_continue)?.isEnabled = false
                }
            }

            // Shares a capture of the whole inflated view together with a store link built from
            // the app's package name; inflatedView!! throws if the view is not inflated.
            R.id.ivc_send -> {
                if (!ClickThrottle.isClickAllowed(150L)) {
                    return
                }
                presenter.stopObservingGame()
                presenter.clearDisposables()
                val fragment = presenter.view as MultiplayerFinalScreenFragment
                GridLayoutHelper.shareImage(
                        fragment.activity,
                        "https://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName,
                        GridLayoutHelper.captureView(fragment.inflatedView!!)
                )
            }
        }
    }

    override fun onCreatedViewSuccessfully(wasCreatedBefore: Boolean) {
        val presenter = presenter
        // A missing argument makes getSerializable return null and the cast to a non-null type
        // throw, so callers must always supply both entities.
        val info = requireArguments().getSerializable("GAME_HISTORY_ENTITY") as GameHistoryEntity
        val playersDetails = requireArguments().getSerializable("MULTIPLAYER_PLAYERS_ENTITY") as MultiplayerPlayersDetails

        // Both flags default to false, so absent flags mean money-based results with the user
        // treated as player 2.
        val isUserPlayer1 = requireArguments().getBoolean("IS_USER_PLAYER1", false)
        val isBasedOnTimestamp = requireArguments().getBoolean("IS_BASED_ON_TIMESTAMP", false)

        // The values are swapped so the first argument is always the local user's. For example,
        // with isUserPlayer1 false, player1CompletedTime 40 and player2CompletedTime 35, the call
        // becomes showTimeResults(35, 40) and the user's row shows 35.
        if (isBasedOnTimestamp) {
            // Based on time
            if (isUserPlayer1) {
                (presenter.view as MultiplayerFinalScreenFragment).showTimeResults(info.player1CompletedTime, info.player2CompletedTime)
            } else {
                (presenter.view as MultiplayerFinalScreenFragment).showTimeResults(info.player2CompletedTime, info.player1CompletedTime)
            }
        } else {
            // Based on money
            if (isUserPlayer1) {
                (presenter.view as MultiplayerFinalScreenFragment).showMoneyResults(info.player1CompletedAccuracy, info.player2CompletedAccuracy)
            } else {
                (presenter.view as MultiplayerFinalScreenFragment).showMoneyResults(info.player2CompletedAccuracy, info.player1CompletedAccuracy)
            }
        }

        // 1 - Player 1 wins, 2 - Player 2 wins, anything else is shown as a draw
        if (info.winner == 1) {
            // Player 1 won: the local user sees the win state only when they are player 1.
            if (isUserPlayer1) {
                (presenter.view as MultiplayerFinalScreenFragment).showWinState()
            } else {
                (presenter.view as MultiplayerFinalScreenFragment).showLoseState()
            }
        } else if (info.winner == 2) {
            // Player 2 won, so the roles are reversed: a player-1 user sees the lose state.
            if (isUserPlayer1) {
                (presenter.view as MultiplayerFinalScreenFragment).showLoseState()
            } else {
                (presenter.view as MultiplayerFinalScreenFragment).showWinState()
            }
        } else {
            // Draw styling is applied inline, in the same way as the win and lose methods, but
            // with drawColor, the equal trophy and a hidden reward text.
            val fragment = presenter.view as MultiplayerFinalScreenFragment
            (FragmentViews.findView(fragment, R.id.label_title) as TextView?)?.text = StringResources.getString(R.string.multiplayer_draw_result)
            (FragmentViews.findView(fragment, R.id.label_user_points_name) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.label_user_level_points) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.label_user_name) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.label_user_points) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.label_user_place_name) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.label_user_place) as TextView?)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.profile_picture_image_view) as SquareCircleImageView).borderColor = ThemeColors.drawColor
            fragment.inflatedView!!.findViewById<TextView>(R.id.label_title)?.setTextColor(ThemeColors.drawColor)
            (FragmentViews.findView(fragment, R.id.thropheeImageView) as ImageView).setImageResource(R.drawable.ic_trophy_equal)
            fragment.inflatedView!!.findViewById<TextView>(R.id.tv_rewarded_text)!!.visibility = View.INVISIBLE
        }

        val namesFragment = presenter.view as MultiplayerFinalScreenFragment
        val userName = playersDetails.userName
        val opponentName = playersDetails.opponentUserName
        // The user's name always goes to the first row and the opponent's to the second, matching
        // the order of the score rows.
        namesFragment.inflatedView?.findViewById<TextView>(R.id.label_user_name)?.text = userName
        namesFragment.inflatedView?.findViewById<TextView>(R.id.label_user2_name)?.text = opponentName

        val photosFragment = presenter.view as MultiplayerFinalScreenFragment
        val userPhotoUrl = playersDetails.userPhotoUrl
        val opponentPhotoUrl = playersDetails.opponentPhotoUrl
        // Trimming treats a URL of only spaces as empty, so such a user gets the placeholder
        // directly instead of a failing load.
        if (userPhotoUrl.trim().isNotEmpty()) {
            // fit() waits until the target ImageView has been measured and scales the image to its
            // size; the placeholder shows until the download finishes.
            val request = Picasso.get().load(userPhotoUrl)
            request.fit()
            request.placeholder(R.drawable.ic_profile_placeholder)
            request.into(FragmentViews.findView(photosFragment, R.id.profile_picture_image_view) as ImageView)
        } else {
            (FragmentViews.findView(photosFragment, R.id.profile_picture_image_view) as ImageView).setImageResource(R.drawable.ic_profile_placeholder)
        }
        // Same handling for the opponent's photo, but loaded into the second profile image view.
        if (opponentPhotoUrl.trim().isNotEmpty()) {
            val request = Picasso.get().load(opponentPhotoUrl)
            request.fit()
            request.placeholder(R.drawable.ic_profile_placeholder)
            request.into(FragmentViews.findView(photosFragment, R.id.profile_picture_user2_image_view) as ImageView)
        } else {
            (FragmentViews.findView(photosFragment, R.id.profile_picture_user2_image_view) as ImageView).setImageResource(R.drawable.ic_profile_placeholder)
        }

        // The points labels show wins within the current room, while the place labels below show
        // each player's overall win totals.
        val pointsFragment = presenter.view as MultiplayerFinalScreenFragment
        (FragmentViews.findView(pointsFragment, R.id.label_user_points) as TextView?)?.text = playersDetails.roomUserWins.toString()
        (FragmentViews.findView(pointsFragment, R.id.label_user2_points) as TextView?)?.text = playersDetails.roomOpponentWins.toString()

        val placeFragment = presenter.view as MultiplayerFinalScreenFragment
        (FragmentViews.findView(placeFragment, R.id.label_user_place) as TextView?)?.text = playersDetails.totalUserWins.toString()
        (FragmentViews.findView(placeFragment, R.id.label_user2_place) as TextView?)?.text = playersDetails.totalOpponentWins.toString()

        val gameNameFragment = presenter.view as MultiplayerFinalScreenFragment
        // The level id is mapped to its skill type, whose label is shown as the game's name.
        val skillType = LevelCatalog.getSkillType(playersDetails.levelId)
        (FragmentViews.findView(gameNameFragment, R.id.label_game_name) as TextView).text = StringResources.getLabel(skillType)

        val animatedFragment = presenter.view as MultiplayerFinalScreenFragment
        // Posted so the fade to full opacity starts after layout.
        animatedFragment.inflatedView?.post {
            animatedFragment.backgroundLayout.animate().alpha(1f).start()
        }

        // The cast throws if Koin supplies any other LocalUserProfileFactory implementation.
        val profileFactory = presenter.localUserProfileFactory as LocalUserProfileFactoryImpl
        // Each subscribe reads the removed-ads flag once: the first result decides the banner,
        // the second whether an interstitial may show.
        val coinsSubscription = profileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe(
                { presenter.onCoinsLoaded(it) },
                { presenter.onCoinsLoadFailed(it) }
        )
        // Stored as a lambda so onDetach can end this subscription.
        adsFlagDisposals.add { coinsSubscription.dispose() }
        val profileSubscription = profileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe(
                { presenter.onProfileLoaded(it) },
                { presenter.onProfileLoadFailed(it) }
        )
        adsFlagDisposals.add { profileSubscription.dispose() }
        // The rematch window opens with the screen.
        presenter.startCountdown()
    }

    /**
     * Each lookup is null-safe, so a button missing from the layout is skipped instead of failing;
     * all four share onClick.
     */
    override fun onViewInflated() {
        FragmentViews.findView(this, R.id.btn_continue)?.setOnClickListener(this)
        FragmentViews.findView(this, R.id.btn_menu)?.setOnClickListener(this)
        FragmentViews.findView(this, R.id.btn_create_new_game)?.setOnClickListener(this)
        FragmentViews.findView(this, R.id.ivc_send)?.setOnClickListener(this)
    }

    /**
     * Returns false for every back press, leaving its handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Any error from disposing the countdown is swallowed so activity teardown continues.
     */
    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        try {
            presenter.countdownDisposable?.dispose()
        } catch (e: Throwable) {
        }
    }

    /**
     * Runs every stored dispose action, then clears the list, and disposes the countdown again
     * with errors swallowed, since onDestroyedActivity may not have run first.
     */
    override fun onDetach() {
        super.onDetach()
        adsFlagDisposals.forEach { it() }
        adsFlagDisposals.clear()
        try {
            presenter.countdownDisposable?.dispose()
        } catch (e: Throwable) {
        }
    }

    companion object
}
