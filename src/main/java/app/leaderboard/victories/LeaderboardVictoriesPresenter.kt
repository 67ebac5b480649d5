/*
 * Runs the leaderboard victories screen. updateLoadingState first checks connectivity through the
 * local profile repository. When offline it shows a dialog, and every way out of that dialog
 * closes the activity. When online it shows the progress bar and calls loadVictories, which
 * fetches one page of multiplayer victories on the factory's execution scheduler. The result or
 * error reaches VictoriesCallback on the post-execution scheduler, as kind 6 or kind 1. The paging
 * fields are public because VictoriesCallback reads pageSize and sets endReached.
 */
package app.leaderboard.victories

import android.content.Context
import android.view.View
import android.widget.TextView
import app.action.FragmentAction
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.auth.FirebaseUserProvider
import androidx.appcompat.app.AlertDialog
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl as LeaderboardUseCaseFactoryImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import app.preferences.UserProfile as UserProfileRepository
import app.presenter.BasePresenter
import app.ui.util.StringResources
import app.callbacks.FunctionConsumer as IntConsumerAdapter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

class LeaderboardVictoriesPresenter(
    mediaRepository: MediaRepository,
    userRepository: FirebaseUserProvider?,
    leaderboardFactory: LeaderboardFactory,
    analyticsRepository: AnalyticsRepository,
    localUserProfileFactory: LocalUserProfileFactory
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * Set by VictoriesCallback once a page returns fewer than pageSize items; nothing here resets
     * it.
     */
    var endReached: Boolean = false
    val pageSize: Long = 50L
    var pageToken: String = ""
    var offset: Long = 0L
    val leaderboardFactory: LeaderboardFactory = leaderboardFactory

    val userRepository: FirebaseUserProvider? = userRepository
    val analyticsRepository: AnalyticsRepository = analyticsRepository

    fun loadVictories() {
        // Only a request made while offset is 0 passes false.
        val shouldLoadMore = offset != 0L
        // Casts to the implementation to reach its repository and schedulers; any other
        // LeaderboardFactory throws ClassCastException here.
        val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
        val schedulerProvider = factory.executionContext
        // Added to disposables so onDestroy can cancel a request still in flight.
        disposables.add(factory.leaderboardRepository.getLeaderboardMultiplayerVictories(shouldLoadMore, pageSize)
            .subscribeOn(schedulerProvider.getExecutionScheduler())
            .observeOn(schedulerProvider.getPostExecutionScheduler())
            .subscribe(
                IntConsumerAdapter(21, VictoriesCallback(this, 6)),
                IntConsumerAdapter(14, VictoriesCallback(this, 1))
            ))
    }

    /**
     * Only marks the presenter paused; running subscriptions keep going until onDestroy clears
     * them.
     */
    override fun onPause() {
        isPaused = true
    }

    fun onDestroy() {
        disposables.clear()
    }

    fun loadUserProfile() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createToggleUseCase(false)
            .execute()
            .subscribe(FragmentAction(this, 8), IntConsumerAdapter(15, VictoriesCallback(this, 2)))
    }

    fun updateLoadingState() {

        if (!((localUserProfileFactory as LocalUserProfileFactoryImpl).localUserProfileRepository as UserProfileRepository).isNetworkConnected()) {

            val view = requireView() as LeaderboardVictoriesFragment

            val context = view.activity
            val builder = AlertDialog.Builder(context as Context)

            val inflater = view.layoutInflater

            val layout = inflater.inflate(R.layout.dialog_planetcorner_custom, null)

            layout.findViewById<TextView>(R.id.title).text =
                StringResources.getString(R.string.internet_connection_required)
            layout.findViewById<TextView>(R.id.message).text =
                (StringResources.getString(R.string.internet_connection_required_solution))

            builder.setView(layout)

            val v = builder.create()

            var window = v.window
            // Clears the default dialog background so only the inflated layout is drawn.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)

            v.show()

            // Looked up only after show(), once the dialog content exists; a null result throws
            // through !!.
            v.findViewById<TextView>(R.id.cancel)!!.apply {
                visibility = View.GONE
            }

            // Outside taps do nothing, but a back press still cancels and fires the cancel
            // listener, so leaving the dialog always closes the activity.
            v.setCanceledOnTouchOutside(false)
            v.setCancelable(true)

            v.setOnCancelListener {
                view.closeActivity()
            }

            layout.findViewById<View>(R.id.accept).setOnClickListener {
                // dismiss() does not fire the cancel listener, so closeActivity runs once on this
                // path.
                v.dismiss()
                view.closeActivity()
            }

        } else {
            val view = requireView() as LeaderboardVictoriesFragment
            // The progress bar shows while the list and share view hide; VictoriesCallback kinds 6
            // and 1 swap them back.
            view.progressBar.visibility = View.VISIBLE
            view.recyclerView.visibility = View.INVISIBLE
            view.share_view.visibility = View.INVISIBLE

            loadVictories()
        }
    }

}
