/*
 * Runs a profile screen that shows skill progress per category. onInit refreshes the banner and
 * checks GDPR consent, and a consent dialog reports back through the accept and deny handlers.
 * Consent leads to checkAuth, which either starts a login or goes straight to
 * removeGKLevelsAndLoadSkills. loadSkills combines five use case results into fields and then
 * pushes per-category and total figures to the view. The flags shouldLogin, isWaitingToLogin and
 * isSkillsLoaded decide whether onInit starts this sequence, and the click handlers read
 * skillsList, which loadSkills fills.
 */
package net.selvovex.presenters.game.singleplayer.pause

import io.reactivex.Flowable
import io.reactivex.functions.Function5
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.auth.AuthLoginRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.presenters.skills.MyProfileFragmentView
import net.selvovex.presenters.skills.MyProfilePresenter

class MyProfilePresenterImpl(
        private val executionContext: ExecutionContext,
        private val navigator: Navigator,
        private val levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        private val authFactory: AuthFactory,
        private val authLoginRepository: AuthLoginRepository,
        private val cloudUserProfileFactory: CloudUserProfileFactory,
        private val leaderboardFactory: LeaderboardFactory,
        mediaRepository: MediaRepository) : AbstractPresenter<MyProfileFragmentView>(mediaRepository, localUserProfileFactory), MyProfilePresenter {

    /**
     * One entry per category: first is the category id, and second is a triple whose first two
     * values are added into lightBulbsEarned and levelsAlreadyDone. It stays null until
     * loadSkills' zip emits, and onSkillClicked ignores clicks while it is null.
     */
    private var skillsList: Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>? = null


    /**
     * Running sums built in loadSkills over every category except 8, then passed to
     * view.loadTotalSkills.
     */
    var levelsAlreadyDone: Int = 0
    var lightBulbsEarned: Int = 0

    private var trippleSkills: RPairTriple<Int, Int, Int> = RPairTriple()

    private var totalLightBulbs: Long = 0
    private var victories: Long = 0
    private var isColorBlind = false

    /**
     * Recomputed on every read, so it follows the isColorBlind value stored by the latest
     * loadSkills.
     */
    val totalLevels get() = Levels.getTotalLevelsCount(isColorBlind)

    private var isSkillsLoaded = false

    /**
     * Set true by checkAuth before its async check and cleared only once a login outcome or error
     * arrives, so onInit does nothing while a login is pending.
     */
    internal var isWaitingToLogin = false

    /**
     * Cleared once the logged-in check answers or onLoginFailed runs, after which onInit never
     * restarts the sequence.
     */
    internal var shouldLogin = true

    /**
     * The sequence starts only when all three conditions hold. For example, a repeat onInit during
     * a pending login, or after shouldLogin was cleared, does nothing.
     */
    override fun onInit() {
        if (shouldLogin && isWaitingToLogin.not() && isSkillsLoaded.not()) {
            refreshBanner()
            checkGDPR()
        }
    }

    private fun checkGDPR() {
        view.showLoading()
        // A true result continues to the auth check. A false result shows the dialog, whose
        // buttons call onGDPRAcceptClicked or onGDPRDenyClicked.
        localUserProfileFactory.provideGetIsGDPRAcceptedUsecase()
                .execute()
                .subscribe({
                    if (it) onGDPRUserOk() else view.showGDPRDialog()
                }, { view.handleError(it) })
    }

    private fun onGDPRUserOk() {
        checkAuth()
    }

    override fun onGDPRAcceptClicked() {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true)
                .execute()
                .subscribe({ }, {})
        // Continues straight away without waiting for the stored consent, whose result is ignored.
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false)
                .execute()
                .subscribe({ view.close() }, { view.close() })
    }

    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                .subscribe({
                    if (it) view.hideBanner() else view.showBanner()
                }, { view.handleError(it) })
    }

    internal fun removeGKLevelsAndLoadSkills() {
        // Levels of category 8 are removed first, and loadSkills runs whether the removal succeeds
        // or fails.
        levelsUsecaseFactory.provideRemoveAllLevelsFromCategoryUsecase(8)
                .execute()
                .subscribe({ loadSkills() }, { loadSkills() })
    }

    private fun loadSkills() {
        isSkillsLoaded = false
        // zip waits for one item from each of the five sources. Function5 copies them into fields
        // and returns true only as a signal. subscribeOn and observeOn run the use cases on the
        // execution scheduler and the view updates below on the post-execution scheduler.
        disposables.add(Flowable.zip(levelsUsecaseFactory.provideGetAllProgressForEachCategoryCategoryUsecase().execute().toFlowable(),
                localUserProfileFactory.provideGetIsColorBlindUsecase().execute().toFlowable(),
                levelsUsecaseFactory.provideGetAllSumLightBulbsUsecase().execute().toFlowable(),
                localUserProfileFactory.provideGetLightBulbsUsecase().execute().toFlowable(),

                localUserProfileFactory.provideGetMultiplayerVictoriesUsecase().execute().toFlowable(),

                Function5 { skills, isColorBlind: Boolean, trippleSkills, totalLightBulbs, victories ->
                    this.skillsList = skills
                    this.isColorBlind = isColorBlind
                    this.trippleSkills = trippleSkills
                    this.totalLightBulbs = totalLightBulbs
                    this.victories = victories
                    true
                })
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    // Example: entries (1, (10, 4, x)) and (8, (5, 2, y)) give lightBulbsEarned 10
                    // and levelsAlreadyDone 4. The when has no branch for 8, so that entry is
                    // neither counted nor shown.
                    for (typeLevelsPair in skillsList!!) {

                        //don't include GK in total
                        if (typeLevelsPair.first != 8) {
                            lightBulbsEarned += typeLevelsPair.second.first
                            levelsAlreadyDone += typeLevelsPair.second.second
                        }

                        when (typeLevelsPair.first) {
                            1 -> view.loadAccuracySkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            5 -> view.loadLogicSkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            7 -> view.loadMemorySkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            3 -> view.loadMultitaskingSkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            2 -> view.loadAttentionToDetails(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            4 -> view.loadDexteritySkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            9 -> view.loadColorCoordinationSkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                            6 -> view.loadMathSkills(typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                        }
                    }

                    // Totals use the triple from the sum use case, the accumulated counts and
                    // totalLevels.
                    view.loadTotalSkills(trippleSkills.first, trippleSkills.second, trippleSkills.third, lightBulbsEarned, levelsAlreadyDone, totalLevels)
                    view.loadLightBulbs(totalLightBulbs)
                    view.loadMultiplayerVictories(victories)
                    // Set on success and on error alike, so onInit will not start loading again.
                    isSkillsLoaded = true
                    view.hideLoading()
                }, {
                    view.handleError(it)
                    isSkillsLoaded = true
                    view.hideLoading()
                }))
    }

    override fun onSkillClicked(category: Int, isShowingDetails: Boolean) {
        if (RClickUtils.allowClick(200) && skillsList != null) {

            vibrateClickIfNeeded()
            playClickIfNeeded()

            // When details are already open, the click only collapses them.
            if (isShowingDetails) {
                view.hideDetails(category)
                return
            }

            // Fetches the category's light bulb sums, then shows them next to the matching
            // skillsList entry. If no entry has that category id, nothing is shown.
            disposables.add(levelsUsecaseFactory.provideGetSumLightBulbsForCategoryUsecase(category).execute()
                    .subscribe({ sumForCategory ->
                        for (typeLevelsPair in skillsList!!) {

                            if (typeLevelsPair.first == category) {
                                view.showDetailsLayout(category, sumForCategory.first, sumForCategory.second, sumForCategory.third, typeLevelsPair.second.first, typeLevelsPair.second.second, typeLevelsPair.second.third)
                                break
                            }
                        }
                    }, {
                        view.handleError(it)
                    }))
        }
    }

    override fun onLoginSuccess() {
        // The leaderboard sync then runs, and skills load whether it succeeds or fails. On failure
        // the error is also reported.
        view.updateUserDetails()

        //sync levels with the leaderboard
        leaderboardFactory.provideSyncLevelsUsecase()
                .execute()
                .subscribe({
                    isWaitingToLogin = false
                    removeGKLevelsAndLoadSkills()
                }, {
                    isWaitingToLogin = false
                    removeGKLevelsAndLoadSkills()
                    view.handleError(it)
                })

    }

    private fun checkAuth() {
        view.showLoading()
        // Set before the async check so that onInit calls made meanwhile are ignored.
        isWaitingToLogin = true
        disposables.add(authFactory.provideGetIsLoggedInUsecase()
                .execute()
                .subscribe({
                    // Cleared in both branches once the check answers.
                    shouldLogin = false
                    if (it) {
                        isWaitingToLogin = false
                        removeGKLevelsAndLoadSkills()
                        view.updateUserDetails()
                    } else {
                        // Success of startLogIn does nothing, which leaves isWaitingToLogin true
                        // until onLoginSuccess or onLoginFailed clears it. Only an error here goes
                        // straight to loading skills.
                        authLoginRepository.startLogIn()
                                .subscribe({
                                    //nothing, waiting
                                }, {
                                    isWaitingToLogin = false
                                    removeGKLevelsAndLoadSkills()
                                })
                    }
                }, {
                    // If the check itself fails, skills still load without login.
                    isWaitingToLogin = false
                    view.handleError(it)
                    removeGKLevelsAndLoadSkills()
                }))
    }

    override fun onLoginFailed() {
        // Clears both login flags so onInit stays idle, then loads skills without a login.
        shouldLogin = false
        isWaitingToLogin = false
        removeGKLevelsAndLoadSkills()
    }

    override fun onTotalClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Opens the leaderboard only for a logged-in user. Otherwise the click gives only click
        // feedback.
        disposables.add(authFactory.provideGetIsLoggedInUsecase()
                .execute()
                .subscribe({
                    if (it) {
                        navigator.toLeaderboarPerfect(true)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    override fun onShareClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.shareView()
    }

    override fun onLightBulbsClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Opens the shop with true, as the other navigation calls here also pass.
        navigator.toShopActivity(true)
    }

    override fun onVictoriesClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toLeaderboarMultiplayerVictories(true)
    }

    override fun onBackPressed(): Boolean {
        // Feedback and closing happen only when allowBack() agrees.
        if (RClickUtils.allowBack()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.close()
        }

        // Returns true in every case, so the back event counts as handled even when allowBack()
        // refuses it.
        return true
    }
}
