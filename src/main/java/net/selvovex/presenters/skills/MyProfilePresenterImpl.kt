/*
 * Drives the profile screen: it shows or hides the banner, asks for privacy consent, makes sure
 * the user is logged in, and then loads and shows per-category skill progress. On init,
 * refreshBanner and checkGDPR run; accepted consent leads to checkAuth; every login outcome ends
 * in removeGKLevelsAndLoadSkills, which calls loadSkills. loadSkills zips five async sources into
 * mutable fields and then pushes them to the view. The flags isWaitingToLogin, isSkillsLoaded and
 * shouldLogin are shared between these steps and stop onInit from starting the chain twice. Click
 * handlers give vibration and sound feedback and then navigate or toggle details.
 */
package net.selvovex.presenters.skills

import io.reactivex.Flowable
import io.reactivex.functions.Function5
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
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

/**
 * The media repository and local profile factory go to the base presenter, which also supplies
 * view, disposables and the click feedback helpers used here.
 */
class MyProfilePresenterImpl(
        private val executionContext: ExecutionContext,
        private val navigator: Navigator,
        private val levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        private val authFactory: AuthFactory,
        private val authLoginRepository: AuthLoginRepository,
        private val cloudUserProfileFactory: CloudUserProfileFactory,
        private val leaderboardFactory: LeaderboardFactory,
        private val analyticsRepository: AnalyticsRepository,
        mediaRepository: MediaRepository
) : AbstractPresenter<MyProfileFragmentView>(mediaRepository, localUserProfileFactory), MyProfilePresenter {

    /**
     * Set true once loadSkills has finished, whether it succeeded or failed, so a later onInit
     * does not reload.
     */
    private var isSkillsLoaded = false
    /**
     * True from the start of checkAuth until a login outcome is known; it keeps onInit from
     * starting a second auth chain meanwhile.
     */
    private var isWaitingToLogin = false

    private var isColorBlind = false
    private var totalLightBulbs = 0L
    private var victories = 0L

    /**
     * Recomputed on every read from isColorBlind, so it follows the value stored by the latest
     * zip.
     */
    private val totalLevels get() = Levels.getTotalLevelsCount(isColorBlind)
    private var lightBulbsEarned: Int = 0
    private var levelsAlreadyDone: Int = 0

    /**
     * Stays null until the first zip emits; onSkillClicked ignores clicks while it is null.
     */
    private var skillsList: Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>? = null
    private var trippleSkills: RPairTriple<Int, Int, Int> = RPairTriple()

    /**
     * Cleared once checkAuth gets an answer or login fails; after that, onInit never restarts the
     * chain.
     */
    private var shouldLogin = true

    override fun onInit() {
        // All three guards must pass, so only the first onInit before any login answer runs the
        // banner and consent steps.
        if (shouldLogin && !isWaitingToLogin && !isSkillsLoaded) {
            refreshBanner()
            checkGDPR()
        }
    }

    private fun checkGDPR() {
        view.showLoading()
        localUserProfileFactory.provideGetIsGDPRAcceptedUsecase().execute()
                .subscribe({ isGDPRAccepted ->
                    if(isGDPRAccepted){
                        onGDPRUserOk()
                    }else{
                        view.showGDPRDialog()
                    }
                }, { view.handleError(it) })
    }

    private fun onGDPRUserOk(){
        checkAuth()
    }

    override fun onGDPRAcceptClicked() {
        // The write result is ignored and the flow goes on without waiting for it.
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(true).execute().subscribe({}, {})
        onGDPRUserOk()
    }

    override fun onGDPRDenyClicked() {
        // The screen closes whether or not the refusal was saved.
        localUserProfileFactory.provideUpdateIsGDPRAcceptedUsecase(false).execute()
                .subscribe({ view.close() }, { view.close() })
    }

    private fun refreshBanner(){
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                .subscribe({isRemoved ->
                    if(isRemoved) view.hideBanner()
                    else view.showBanner()
                }, {e -> view.handleError(e)})
    }

    /**
     * Both outcomes call loadSkills, so a failed removal still shows the skills.
     */
    private fun removeGKLevelsAndLoadSkills(){
        // 8 is the general knowledge category
        levelsUsecaseFactory.provideRemoveAllLevelsFromCategoryUsecase(8).execute()
                .subscribe({loadSkills()}, {loadSkills()})

    }

    private fun loadSkills(){
        // Cleared while the load is in flight.
        isSkillsLoaded = false
        // The combiner only copies each source value into the fields and returns a dummy true; the
        // subscriber below reads the fields, not this result.
        val function5BiFunction = Function5<Array<RPairDouble<Int, RPairTriple<Int, Int, Int>>>,
                Boolean,
                RPairTriple<Int, Int, Int>,
                Long,
                Long,
                Boolean> { t1, t2, t3, t4, t5 ->
            skillsList = t1
            isColorBlind = t2
            trippleSkills = t3
            totalLightBulbs = t4
            victories = t5
            return@Function5 true
        }

        // zip waits for all five sources, runs them on the execution scheduler and handles the
        // result on the post-execution scheduler.
        disposables.add(Flowable.zip(
                levelsUsecaseFactory.provideGetAllProgressForEachCategoryCategoryUsecase().execute().toFlowable(),
                localUserProfileFactory.provideGetIsColorBlindUsecase().execute().toFlowable(),
                levelsUsecaseFactory.provideGetAllSumLightBulbsUsecase().execute().toFlowable(),
                localUserProfileFactory.provideGetLightBulbsUsecase().execute().toFlowable(),
                localUserProfileFactory.provideGetMultiplayerVictoriesUsecase().execute().toFlowable(),
                function5BiFunction)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    // Reset before summing so repeated loads do not add up across runs.
                    lightBulbsEarned = 0
                    levelsAlreadyDone = 0
                    for (rpd in skillsList!!) {
                        // Category ids 1 to 9 pick the matching view loader, and any other id is
                        // skipped here; the triple is passed through unchanged.
                        when (rpd.first) {
                            1 -> {
                                view.loadAccuracySkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            2 -> {
                                view.loadAttentionToDetails(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            3 -> {
                                view.loadMultitaskingSkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            4 -> {
                                view.loadDexteritySkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            5 -> {
                                view.loadLogicSkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            6 -> {
                                view.loadMathSkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            7 -> {
                                view.loadMemorySkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                            8 -> {
                                //general knowledge, removed from db
                            }
                            9 -> {
                                view.loadColorCoordinationSkills(rpd.second.first, rpd.second.second, rpd.second.third)
                            }
                        }

                        // Every category except 8 adds to the totals. Example: category 1 with (3,
                        // 2, x) and category 2 with (5, 4, y) give lightBulbsEarned 8 and
                        // levelsAlreadyDone 6.
                        if (rpd.first != 8) {
                            lightBulbsEarned += rpd.second.first
                            levelsAlreadyDone += rpd.second.second
                        }
                    }
                    view.loadTotalSkills(trippleSkills.first, trippleSkills.second, trippleSkills.third, lightBulbsEarned, levelsAlreadyDone, totalLevels)
                    view.loadLightBulbs(totalLightBulbs)
                    view.loadMultiplayerVictories(victories)
                    isSkillsLoaded = true
                    view.hideLoading()
                }, {
                    view.handleError(it)
                    // Marked loaded on failure too, so onInit will not retry on its own.
                    isSkillsLoaded = true
                    view.hideLoading()
                })
        )
    }

    override fun onSkillClicked(skillId: Int, isDetailsShown: Boolean) {
        // The click is dropped when RClickUtils.allowClick(200L) returns false or skills have not
        // loaded yet.
        if(!RClickUtils.allowClick(200L) || skillsList == null){
            return
        }

        vibrateClickIfNeeded()
        playClickIfNeeded()

        if(isDetailsShown){
            view.hideDetails(skillId)
        }else{
            // Fetches the category's light-bulb triple, then looks up the stored progress for the
            // same skillId.
            disposables.add(levelsUsecaseFactory.provideGetSumLightBulbsForCategoryUsecase(skillId).execute()
                    .subscribe({triple ->
                        skillsList!!.forEachIndexed { index: Int, rpd: RPairDouble<Int, RPairTriple<Int, Int, Int>> ->
                            when(rpd.first){
                                skillId -> {
                                    view.showDetailsLayout(skillId, triple.first, triple.second, triple.third, rpd.second.first, rpd.second.second, rpd.second.third)
                                    // Returns from the subscribe lambda after the first match; if
                                    // no entry has this id, no details are shown.
                                    return@subscribe
                                }
                            }
                        }
                    }, {
                        view.handleError(it)
                    }))
        }
    }



    /**
     * The levels sync runs first, and both its outcomes then clear the wait flag and reload
     * skills.
     */
    override fun onLoginSuccess() {
        view.updateUserDetails()
        //Sync the levels
        leaderboardFactory.provideSyncLevelsUsecase().execute().subscribe({
            isWaitingToLogin = false
            //Remove the general knowledge levels
            removeGKLevelsAndLoadSkills()
        }, {
            isWaitingToLogin = false
            //Remove the general knowledge levels
            removeGKLevelsAndLoadSkills()
            // The error is reported after the reload has already started.
            view.handleError(it)
        })
    }

    private fun checkAuth() {
        view?.showLoading()
        // Set before the async check so that an onInit arriving during it is ignored.
        isWaitingToLogin = true
        disposables.add(authFactory.provideGetIsLoggedInUsecase().execute()
                .subscribe({
                    // Any answer, true or false, ends the first-login phase.
                    shouldLogin = false
                    if(it){
                        isWaitingToLogin = false
                        removeGKLevelsAndLoadSkills()
                        view?.updateUserDetails()
                    }else {
                        // On success nothing happens here; skills load only when onLoginSuccess or
                        // onLoginFailed is called. Only a failure to start login loads them at
                        // once.
                        authLoginRepository.startLogIn().subscribe({}, {
                            isWaitingToLogin = false
                            removeGKLevelsAndLoadSkills()
                        })
                    }
                }, {
                    isWaitingToLogin = false
                    view?.handleError(it)
                    removeGKLevelsAndLoadSkills()
                }))
    }

    /**
     * Without this, isWaitingToLogin would stay true after checkAuth and the skills would never
     * load.
     */
    override fun onLoginFailed() {
        shouldLogin = false
        isWaitingToLogin = false
        removeGKLevelsAndLoadSkills()
    }

    override fun onTotalClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        disposables.add(
                authFactory.provideGetIsLoggedInUsecase().execute().subscribe({
                    if(it){
                        navigator.toLeaderboarPerfect(true)
                    }
                }, {
                    view.handleError(it)
                })
        )
    }

    override fun onShareClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The analytics event is pushed even if view is null and shareView is skipped.
        view?.shareView()
        pushShareClickedAnalytics()
    }

    override fun onLightBulbsClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toShopActivity(true)
    }

    override fun onVictoriesClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toLeaderboarMultiplayerVictories(true)
    }

    private fun pushShareClickedAnalytics() {
        analyticsRepository.pushShareProfile()
    }

    /**
     * Always returns true, so the back press counts as handled even when allowBack rejects it and
     * the screen stays open.
     */
    override fun onBackPressed(): Boolean {
        if(RClickUtils.allowBack()){
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.close()
        }
        return true
    }
}
