/*
 * Drives a paged leaderboard screen for level scores, perfect-level counts or multiplayer
 * victories, chosen by the runtime type of the details given to onInit. onInit must run first: it
 * stores the details and the position, then gates all loading on a stored GDPR consent and on
 * network availability. Each fetched page goes to the view, after which the current user's own
 * score is fetched and shown beside it. For level and victory boards, position 0 selects the
 * this-month queries and any other value the all-time ones. Scrolling to the end requests another
 * page until a short page ends the list, and every subscription is kept in the shared disposables,
 * which onDestroy clears.
 */
package net.selvovex.presenters.leaderboard.base

import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
import net.selvovex.entities.levels.leaderboard.BaseLeaderboardDetails
import net.selvovex.entities.levels.leaderboard.LeaderboardLevelDetails
import net.selvovex.entities.levels.leaderboard.LeaderboardPerfectLevelsCountDetails
import net.selvovex.entities.levels.leaderboard.LeaderboardVictoriesCountDetails
import net.selvovex.presenters.AbstractPresenter

class BaseLeaderboardPresenterImpl constructor(mediaRepository: MediaRepository, private val authRepository: AuthRepository, private val leaderboardFactory: LeaderboardFactory, private val levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory) : AbstractPresenter<BaseLeaderboardView>(mediaRepository, localUserProfileFactory), BaseLeaderboardPresenter {

    /**
     * Null until onInit; its subtype picks which queries fetchData and fetchCurrentUserScore run.
     */
    private var baseLeaderboardDetails : BaseLeaderboardDetails? = null

    /**
     * Set once a page comes back shorter than limit; after that onRecyclerViewScrollEnded stops
     * requesting pages. It is never reset.
     */
    private var isEnded = false
    /**
     * 0 means the monthly board and anything else the all-time board; it also sets withPosition
     * for the user's own score.
     */
    private var position = 0
    /**
     * Grows by limit on each scroll-end request (0, 50, 100...); the queries receive only whether
     * it is nonzero.
     */
    private var startAt : Long = 0

    /**
     * Page size: a page with fewer rows than this ends paging.
     */
    private val limit : Long = 50

    /**
     * UID captured when loading starts and passed to every row bind; it is empty until then.
     */
    private var currentUID = ""

    override fun onInit(baseLeaderboardDetails: BaseLeaderboardDetails, position: Int) {
        this.baseLeaderboardDetails = baseLeaderboardDetails
        this.position = position
        checkGDPR()
    }

    private fun checkGDPR(){
        // Reads the stored consent. If it was accepted, the code goes on to the network check and
        // the load; otherwise the dialog asks, and the answer comes back through
        // onGDPRAcceptClicked or onGDPRDenyClicked.
        disposables.add(localUserProfileFactory.provideGetIsGDPRAcceptedUsecase().execute().subscribe({
            if(it)
                onGDPRUserOk()
            else
                view.showGDPRDialog()
        }, {view.handleError(it)}))
    }

    private fun onGDPRUserOk(){
        try {
            // Without a network only the dialog is shown and nothing is fetched.
            if(!localUserProfileFactory.provideLocalUserProfileRepository().checkNetworkAvailability())
                view.showNoInternetDialog()
            else
                fetchLeaderboard()
        } catch (t: Throwable) { }
    }

    override fun onGDPRAcceptClicked() {
        // The answer is saved in the background with its result ignored, and loading starts at
        // once rather than after the save.
        disposables.add(localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true).execute().subscribe({}, {}))
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        // Closes the screen whether saving the refusal succeeds or fails.
        disposables.add(localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false).execute().subscribe({ view.close() }, { view.close() }))
    }

    override fun onPause() {
        // Only sets the inherited paused flag; no subscription is cancelled here.
        paused = true
    }

    private fun fetchLeaderboard(){
        // Captured before the first fetch so onBind can hand it to each row.
        currentUID = authRepository.getUID()
        view.showLoading()
        fetchData()
    }

    private fun fetchCurrentUserScore(){

        // All-time boards (position nonzero) pass true and monthly boards false; the flag reaches
        // setScore, setNoScore and the victory setters.
        val withPosition : Boolean = position != 0

        if(baseLeaderboardDetails is LeaderboardLevelDetails) {
            if (withPosition) {
                disposables.add(levelsUsecaseFactory.provideGetLevelUsecase(getLevel()).execute().subscribe({ level ->
                    if (Levels.isBasedOnTimestamp(level.levelId)) {
                        if (level.bestTime <= 0)
                            view.setNoScore(true)
                        else
                            view.setScore(level.bestTime, withPosition)
                    } else {
                        if (level.bestAccuracy <= 0)
                            view.setNoScore(true)
                        else
                            view.setScore(level.bestAccuracy, withPosition)
                    }
                }, {
                    // The error and completion callbacks both report no score.
                    view.setNoScore(true)
                }, {
                    view.setNoScore(true)
                }))
            } else {
                // Monthly variant with the same rules as above, but every setter gets withPosition
                // false.
                disposables.add(levelsUsecaseFactory.provideGetThisMonthLevelUsecase(getLevel()).execute().subscribe({ levelMonth ->
                    if (Levels.isBasedOnTimestamp(levelMonth.levelId)) {
                        if (levelMonth.bestTime <= 0)
                            view.setNoScore(false)
                        else
                            view.setScore(levelMonth.bestTime, withPosition)
                    } else {
                        if (levelMonth.bestAccuracy <= 0)
                            view.setNoScore(false)
                        else
                            view.setScore(levelMonth.bestAccuracy, withPosition)
                    }
                }, {
                    view.setNoScore(false)
                }, {
                    view.setNoScore(false)
                }))
            }
        } else if(baseLeaderboardDetails is LeaderboardPerfectLevelsCountDetails){
            // Only the pair's first value is shown, narrowed to Int; an error shows 0.
            disposables.add(levelsUsecaseFactory.provideGetAllSumLightBulbsUsecase().execute().subscribe({
                view.setUserPerfectCount(it.first.toInt())
            }, { view.setUserPerfectCount(0) }))
        } else if(baseLeaderboardDetails is LeaderboardVictoriesCountDetails){
            if(withPosition){
                disposables.add(localUserProfileFactory.provideGetMultiplayerVictoriesUsecase().execute().subscribe ({
                    // Exactly 0 shows the no-victories state; any other value is shown as a count.
                    if(it != null && it == 0L)
                        view.setUserNoVictories(withPosition)
                    else
                        view.setUserVictoriesCount(it, withPosition)
                }, { view.setUserNoVictories(withPosition) }))
            } else {
                disposables.add(localUserProfileFactory.provideGetThisMonthMultiplayerVictoriesUsecase().execute().subscribe ({
                    if(it != null && it == 0L)
                        view.setUserNoVictories(withPosition)
                    else
                        view.setUserVictoriesCount(it, withPosition)
                }, { view.setUserNoVictories(withPosition) }))
            }
        }
    }

    /**
     * Unchecked casts that hold only for LeaderboardLevelDetails. Their callers check that subtype
     * first; any other subtype would throw ClassCastException.
     */
    private fun getCategory() = (baseLeaderboardDetails as LeaderboardLevelDetails).category

    private fun getLevel() = (baseLeaderboardDetails as LeaderboardLevelDetails).level

    private fun fetchData(){
        // Dispatches on the subtype of the details; null or another subtype fetches nothing.
        if(baseLeaderboardDetails is LeaderboardLevelDetails) {
            fetchLeaderboardScore()
        } else if(baseLeaderboardDetails is LeaderboardPerfectLevelsCountDetails){
            fetchPerfectLevelsCountScore()
        } else if(baseLeaderboardDetails is LeaderboardVictoriesCountDetails){
            fetchVictoriesScore()
        }
    }

    private fun fetchLeaderboardScore(){
        // Position 0 loads this month's board and any other position the all-time score board. The
        // boolean is true once startAt has moved past the first page.
        if(position ==  0){
            disposables.add(leaderboardFactory.provideGetLeaderboardThisMonthUsecase(getCategory(), getLevel(), startAt != 0L, limit).execute().subscribe({ leader ->
                view.hideLoading()
                // With limit 50, a 37-row page sets isEnded, so hasMore goes false. A full 50-row
                // page leaves paging open even if the next page is empty.
                if(leader != null && leader.size < limit)
                    isEnded = true

                view.loadLeaderboard(leader, authRepository.getUID(), !isEnded)

                // Each loaded page also refreshes the user's own score.
                fetchCurrentUserScore()
            } , {
                // On failure the error is reported before the spinner is hidden, and the user's
                // score is not fetched.
                view.handleError(it)
                view.hideLoading()
            }))
        } else {
            disposables.add(leaderboardFactory.provideGetLeaderboardScoreUsecase(getCategory(), getLevel(),  startAt != 0L, limit).execute().subscribe({ leader ->
                view.hideLoading()
                if(leader != null && leader.size < limit)
                    isEnded = true

                view.loadLeaderboard(leader, authRepository.getUID(), !isEnded)

                fetchCurrentUserScore()
            } , {
                view.handleError(it)
                view.hideLoading()
            }))
        }
    }

    private fun fetchPerfectLevelsCountScore(){
        // The perfect-level board has no monthly variant; paging and end detection match
        // fetchLeaderboardScore.
        disposables.add(leaderboardFactory.provideGetLeaderboardBulbsUsecase(startAt != 0L, limit).execute().subscribe ({ leader ->
            view.hideLoading()
            if(leader != null && leader.size < limit)
                isEnded = true

            view.loadLeaderboard(leader, authRepository.getUID(), !isEnded)

            fetchCurrentUserScore()
        } , {
            view.handleError(it)
            view.hideLoading()
        }))
    }

    private fun fetchVictoriesScore(){
        // Position 0 loads this month's victories board, otherwise the all-time one.
        if(position == 0){
            disposables.add(leaderboardFactory.provideGetThisMonthMultiplayerVictoriesUsecase(startAt != 0L, limit).execute().subscribe ({ leader ->
                view.hideLoading()
                if(leader != null && leader.size < limit)
                    isEnded = true

                view.loadLeaderboard(leader, authRepository.getUID(), !isEnded)

                fetchCurrentUserScore()
            } , {
                view.handleError(it)
                view.hideLoading()
            }))
        } else {
            disposables.add(leaderboardFactory.provideGetLeaderboardVictoriesUsecase(startAt != 0L, limit).execute().subscribe ({ leader ->
                view.hideLoading()
                if(leader != null && leader.size < limit)
                    isEnded = true

                view.loadLeaderboard(leader, authRepository.getUID(), !isEnded)

                fetchCurrentUserScore()
            } , {
                view.handleError(it)
                view.hideLoading()
            }))
        }
    }

    override fun onRecyclerViewScrollEnded() {
        // Ignored once a short page has arrived; otherwise advances startAt and reloads the same
        // kind of board.
        if(!isEnded) {
            startAt += limit
            fetchData()
        }
    }

    override fun onLevelClicked(leaderboard: BaseLeaderboard) {
        // Row clicks only give click feedback; nothing is opened.
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onBind(leaderViewH: BaseLeaderboardViewModel, position: Int, leaderboard: BaseLeaderboard) {
        // Passes the UID captured in fetchLeaderboard, which is still empty if binding happens
        // before loading starts.
        leaderViewH.bindLeaderboardScore(leaderboard, position, currentUID)
    }

    override fun onBackPressed() : Boolean {
        // Back is always consumed; the screen closes only when RClickUtils.allowBack() returns
        // true.
        if(RClickUtils.allowBack())
            onCloseClicked()
        return true

    }

    override fun onDestroy() {
        // Clears the shared subscriptions collected by every request in this presenter.
        disposables.clear()
    }

    override fun onShareClicked() {
        view.shareView()
    }

    override fun onCloseClicked() {
        // Click feedback plays before the view closes.
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }
}
