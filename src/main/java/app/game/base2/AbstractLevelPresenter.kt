package app.game.base2

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.PowerUp
import net.selvovex.entities.levels.Levels
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.presenter.ScreenView
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.click.RClickUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.selvovex.presenters.game.base.BaseLevelView
import net.selvovex.presenters.game.base.levelId
import net.selvovex.smarter.R
import app.ui.util.StringResources
import app.ui.util.ToastUtils
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import java.util.concurrent.TimeUnit

abstract class AbstractLevelPresenter(
	val executionContext: SchedulerProvider,
	val interstitialAdRepository: InterstitialAdRepository,
	val analyticsRepository: AnalyticsRepository,
	mediaRepository: MediaRepository,
	val cloudUserProfileFactory: CloudUserProfileFactory,
	val leaderboardFactory: LeaderboardFactory,
	val levelsUsecaseFactory: LevelsUseCaseFactory,
	localUserProfileFactory: LocalUserProfileFactory
) : BasePresenter(mediaRepository, localUserProfileFactory), LevelPresenter {

	var unlockedLevel = 0
	open var isReady: Boolean = false
	var isFinished: Boolean = false
	var wrongCount: Int = 0
	var totalWrong: Int = 0
	var hintCount: Int = 0
	var totalHintCount: Int = 0
	var skipCount: Int = 0
	var helpCount: Int = 0
	var hasReward: Boolean = false
	var resumeHint = false
	var forcedStart = false

	val random = Random()
	var level: Int = 1
	var timeLimitMs = 4500L
	// Id of a level played outside the catalog order; 0 plays the view's own level.
	var customLevelId = 0
	// True from a hint's use until its 5 s button lockout ends.
	var isHintActive = false

	/**
	 * The level screen this presenter drives, as attached through attach().
	 */
	val frgView: LevelView
		get() = view as LevelView

	/**
	 * The level fragment itself, for the calls that only BaseLevelFragment answers.
	 */
	fun screen(): BaseLevelFragment<*> {
		return view as BaseLevelFragment<*>
	}

	val levelView: LevelView
		get() = frgView

	fun view(): LevelView {
		return frgView
	}

	// The names the level presenters use for the steps below.

	/**
	 * The current round, which the presenters pass to their generators.
	 */
	val levelNumber: Int
		get() = level

	open fun isActive(): Boolean {
		return isPlayable()
	}

	open fun stopTimer() {
		(frgView as BaseLevelFragment<*>).rTimer.pause()
	}

	open fun updateProgress() {
		updateRoundText()
	}

	open fun onCorrectAnswer() {
		onRoundStartInternal()
	}

	open fun onWrongAnswer() {
		onWrong()
		// Past the misses the level allows (maxWrong a round, maxTotalWrong a level), the level is lost.
		if (!canContinue()) onRoundEndInternal()
	}

	open fun completeLevel() {
		loadCurrentLevel()
	}

	fun randomInt(min: Int, max: Int): Int {
		return randomInRange(min, max)
	}

	// The level screen's slide animations: once a round has slid out the next one is prepared,
	// once the new one has slid in it can be played.

	open fun onLevelHidden() {
		prepareLevel()
	}

	open fun onLevelShown() {
		isReady = true
	}

	/**
	 * The level screens declare their id either as BaseLevelView.levelId or as a getLevelId() of
	 * their own view interface; both compile to the same getter.
	 */
	fun getCurrentLevelId(): Int {
		val screen = view
		return if (screen is BaseLevelView) screen.levelId else screen.javaClass.getMethod("getLevelId").invoke(screen) as Int
	}

	/**
	 * Rounds in this level; presenters with more than one round say so.
	 */
	open fun roundsCount(): Int {
		return 1
	}

	open fun canContinue(): Boolean {
		// wrongCount is per round (default 2). totalWrong spans the level and defaults to the
		// round count.
		return !isFinished && wrongCount < maxWrong() && totalWrong < maxTotalWrong()
	}

	open fun canUseHint(): Boolean {
		return !(frgView as BaseLevelFragment<*>).isInSavedState() && LevelCatalog.isTimedLevel(getCurrentLevelId())
	}

	open fun canSkip(): Boolean {
		return skipCount < maxSkips()
	}

	fun isHintAvailable(): Boolean {
		// At most one hint per round and one per level, and never while a hint is already running.
		return !isHintActive && !isFinished && hintCount < 1 && totalHintCount < 1
	}

	open fun isHelpAvailable(): Boolean {
		return canShowHelp()
	}

	fun canShowHelp(): Boolean {
		// Help is offered only after the level ends. On round 1 it also needs hasReward.
		return isFinished && (hasReward || level != 1) && helpCount < maxHelps()
	}

	fun loadHintsState() {
		disposables.add(
			localUserProfileFactory.provideGetLightBulbsUsecase().execute()
				.subscribe({ hints -> setHintsCount(hints) }, { setHintsCount(0L) })
		)
	}

	fun disableHelpHintFor(seconds: Int) {
		println("disableHelpHintFor: $seconds")
		(frgView as BaseLevelFragment<*>).disableHintButton()
		disposables.add(
			Completable.timer(seconds.toLong(), TimeUnit.SECONDS, executionContext.getPostExecutionScheduler())
				.subscribe { (frgView as BaseLevelFragment<*>).enableHintButton() }
		)
	}

	open fun unpause() {
		isPaused = false
		RClickUtils.resetClick()
	}

	open fun maxAttemptRatio(): Double {
		return -1.0
	}

	open fun title(): String {
		return frgView.getLevelTitle()
	}

	open fun maxTotalWrong(): Int {
		return roundsCount()
	}

	open fun maxWrong(): Int {
		return 2
	}

	open fun maxSkips(): Int {
		return 100
	}

	open fun maxHelps(): Int {
		return 100
	}

	fun advanceLevel() {
		level++
		updateRoundText()
	}

	fun isPlayable(): Boolean {
		val fragment = frgView as BaseLevelFragment<*>
		return !isFinished && isReady && !fragment.isBusy && !fragment.isWrongAnswerShown && !fragment.isGameOverAnimating
	}

	fun isEvenRound(): Boolean {
		return level % 2 == 0
	}

	/** net isFirstRound (logic 404/406 pause the timer on the first question). */
	open fun isFirstRound(): Boolean = level == 1

	fun isLastRound(): Boolean {
		// Uses >= so a level past roundsCount still counts as the last round.
		return level >= roundsCount()
	}

	open fun resetRound() {
		frgView.onClearAnimations()
		frgView.resetPage()
		(frgView as BaseLevelFragment<*>).resetTimer()
		isFinished = false
		isReady = true
		isPaused = false
		// Only the sub-second remainder of the elapsed time is carried into the timer offset. For
		// example, 3250 ms adds 250. At 1000 ms or less nothing is carried.
		if ((frgView as BaseLevelFragment<*>).getElapsedTime() > 1000L) {
			val elapsedTime = (frgView as BaseLevelFragment<*>).getElapsedTime()
			val ms = elapsedTime % 1000
			// carry the sub-second remainder over into the timer
			if (ms in 1L..999L) {
				(frgView as BaseLevelFragment<*>).rTimer.startTime -= ms
			}
		}
	}

	open fun prepareInBackground() {
	}

	open fun onLevelPrepared() {
	}

	/**
	 * Rounds whose text is read before play starts (net pauseReadTextRounds): with 1 the screen
	 * holds the first round's start back; the level fragments set it.
	 */
	@get:JvmName("modeValue") @set:JvmName("setModeValue")
	var mode = 0

	/** How long those reading pauses last (net pauseReadMilliseconds); the level fragments set it. */
	var pauseReadMilliseconds = 0L

	/**
	 * The study phase's time is up (net onMiniTimerEnd); memory levels end their study phase here.
	 */
	open fun onMiniTimerEnd() {
	}

	/**
	 * The tap that ends the reading pause of the tap-to-start levels (app.palette LevelTouchListener /
	 * ClickHandler, colour 24/38, math 10/22/25): the study phase is over.
	 */
	open fun startRound() {
		onMiniTimerEnd()
	}

	/**
	 * On round 2, players who have not skipped a study phase yet are told that a tap skips it.
	 */
	fun showSkipMemorizeToastIfNeeded() {
		if (level == 2) {
			disposables.add(
				localUserProfileFactory.provideGetShouldShowSkipMemorizeHintUsecase().execute()
					.subscribe({ shouldShow -> if (shouldShow) ToastUtils.showToast(StringResources.getString(R.string.skip_memorize_hint)) }, {})
			)
		}
	}

	/**
	 * The player skipped a study phase: the skip-memorize hint is not offered again (net updateUserSkippedMemorize).
	 */
	fun updateUserSkippedMemorize() {
		disposables.add(localUserProfileFactory.provideUpdateShouldShowSkipMemorizeHintUsecase().execute().subscribe({}, {}))
	}

	// The level screen's steps that need the presenter's repositories, or that no view member answers.

	/**
	 * The player's bulbs are shown on the hint button.
	 */
	fun setHintsCount(lightBulbs: Long) {
		screen().hint_textView.text = lightBulbs.toString()
	}

	fun showLevelEnded() {
		frgView.showFailedInternal(buildFailedText())
	}

	/**
	 * The text shown when the level is lost; levels with several ways to fail override it.
	 */
	open fun buildFailedText(): String {
		return (frgView as? BaseLevelFragment<*>)?.getFailedText() ?: StringResources.getString(R.string.failed_wrong_answer)
	}

	/**
	 * Hooks for the profile counters; the base level screen shows neither.
	 */
	open fun setLevelsPlayed(levelsPlayed: Int) {
	}

	open fun setRoundsReached(roundsReached: Int) {
	}

	/**
	 * At the end of a level an interstitial is offered unless ads were removed.
	 */
	fun setAdsEnabled(enabled: Boolean) {
		if (!enabled) return
		interstitialAdRepository.newAction()
		val activity = screen().activity ?: return
		if (interstitialAdRepository.shouldShowAd()) {
			interstitialAdRepository.showAd(activity)
		} else if (interstitialAdRepository.shouldShowConsentDialog()) {
			interstitialAdRepository.showAdConsentDialog(activity)
		}
	}

	/**
	 * A result that is not uploaded still sends the local bulb total to the cloud profile.
	 */
	fun showProfile(lightBulbs: Long) {
		cloudUserProfileFactory.provideUpdateLightbulbsUsecase(lightBulbs).execute().subscribe({}, { it.printStackTrace() })
	}

	/**
	 * A logged-in player's result goes to the leaderboard and the cloud profile, then the level is marked uploaded
	 * and the perfect board gets the player's bulbs.
	 */
	fun submitScore(progress: LevelItem, isLoggedIn: Boolean, lightBulbs: Long) {
		if (!isLoggedIn) return
		leaderboardFactory.provideUpdateLeaderboardScoreUsecase(progress).execute()
			.andThen(cloudUserProfileFactory.provideUpdateCloudLevelUsecase(progress).execute())
			.andThen(cloudUserProfileFactory.provideUpdateLightbulbsUsecase(lightBulbs).execute())
			.andThen(levelsUsecaseFactory.provideUpdateUploadedLevelUsecase(progress.levelId).execute())
			.andThen(perfectEntry())
			.subscribe({}, { it.printStackTrace() })
	}

	/**
	 * The perfect board's entry (as the net base's publishToLeaderboard): the player's green, orange and
	 * red bulb sums, uploaded when the green sum differs from the last one uploaded.
	 */
	fun perfectEntry(): Completable = Single.zip(
		levelsUsecaseFactory.provideGetAllSumLightBulbsUsecase().execute(),
		localUserProfileFactory.provideGetLastGreenBulbsUsecase().execute(),
		BiFunction<RPairTriple<Int, Int, Int>, Int, Pair<RPairTriple<Int, Int, Int>, Int>> { sums, last -> Pair(sums, last) }
	).flatMapCompletable { (sums, last) ->
		if (sums.first <= 0 || sums.first == last) Completable.complete()
		else leaderboardFactory.provideUpdateLeaderboardBulbsUsecase(sums.first, sums.second, sums.third).execute()
			.andThen(localUserProfileFactory.provideUpdateLastGreenBulbsUsecase(sums.first).execute())
	}

	/**
	 * This month's row of the level (as the net base's updateThisMonth): the run is stored when none is
	 * stored yet or it beats the stored one, then a logged-in player's row goes to this month's board.
	 */
	fun updateThisMonth(thisMonth: LevelItem) {
		levelsUsecaseFactory.provideGetThisMonthLevelUsecase(thisMonth.levelId).execute()
			.map { old -> if (Levels.isBasedOnTimestamp(old.levelId)) thisMonth.bestTime < old.bestTime else thisMonth.bestAccuracy > old.bestAccuracy }
			.defaultIfEmpty(true)
			.flatMapCompletable { better ->
				if (!better) Completable.complete()
				else levelsUsecaseFactory.provideAddThisMonthLevelUsecase(thisMonth).execute()
					.andThen(leaderboardFactory.provideIsLoggedInUsecase().execute().flatMapCompletable { isLoggedIn ->
						if (!isLoggedIn) Completable.complete()
						else leaderboardFactory.provideUpdateLeaderboardThisMonthUsecase(LeaderboardThisMonth("", "", "", thisMonth.categoryId,
							thisMonth.levelId, thisMonth.bestTime, thisMonth.bestAccuracy, Levels.thisMonth)).execute()
							.andThen(levelsUsecaseFactory.provideUpdateUploadedThisMonthUsecase(thisMonth.levelId).execute())
					})
			}
			.subscribe({}, { it.printStackTrace() })
	}

	fun showNotEnoughBulbs() {
		screen().showNotEnoughBulbs(getCurrentLevelId(), canContinue(), PowerUp.HINT, canUseHint(), false, canSkip(), false)
	}

	open fun onRoundStartInternal() {
		screen().clearAnimations()
		isReady = false
		// On the last round the timer is frozen and the level result is loaded instead of
		// advancing.
		if (isLastRound()) {
			val profileFactory = localUserProfileFactory
			profileFactory.provideGetLightBulbsUsecase().execute().subscribe { rank -> setHintsCount(rank) }
			profileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe { removedAds -> setAdsEnabled(!removedAds) }
			(frgView as BaseLevelFragment<*>).rTimer.pause()
			completeLevel()
		} else {
			advanceLevel()
			prepareRound()
		}
	}

	open fun onRoundEndInternal() {
		(frgView as BaseLevelFragment<*>).rTimer.pause()
		val profileFactory = localUserProfileFactory
		profileFactory.provideGetLightBulbsUsecase().execute().subscribe { rank -> setHintsCount(rank) }
		profileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe { removedAds -> setAdsEnabled(!removedAds) }
		RClickUtils.resetClick()
		// Clearing here drops pending hint re-enables and earlier subscriptions. The rank and ad
		// lookups above were never added, so they are unaffected.
		disposables.clear()
		showLevelEnded()
		frgView.animateAskTitle(title())
		// This must be set before loadHelpState, because canShowHelp requires isFinished.
		isFinished = true
		loadHelpState()
		val profileExecutionContext = executionContext
		val profileRepository = profileFactory.provideLocalUserProfileRepository()
		disposables.add(
			Single.fromCallable<Int> { profileRepository.incrementLevelsPlayed() }
				.subscribeOn(profileExecutionContext.getExecutionScheduler())
				.observeOn(profileExecutionContext.getPostExecutionScheduler())
				.subscribe({ levelsPlayed -> setLevelsPlayed(levelsPlayed) }, { setLevelsPlayed(0) })
		)
		val levelId = getCurrentLevelId()
		val categoryId = LevelCatalog.getSkillType(levelId)
		val analytics = analyticsRepository
		val analyticsExecutionContext = executionContext
		Completable.fromAction { analytics.pushLevelFailed(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	open fun resetState() {
		isFinished = false
		wrongCount = 0
		hintCount = 0
		isPaused = false
		frgView.resetPage()
	}

	open fun useHint() {
		val view = (frgView as BaseLevelFragment<*>).rTimer
		isHintActive = true
		// The clock stands still while the hint shows, and runs on from where it was. Its 5000 ms
		// matches the 5 s button lockout below.
		view.post {
			view.pause()
			view.postDelayed({
				isHintActive = false
				view.start()
			}, 5000L)
		}
		totalHintCount++
		hintCount++
		disableHelpHintFor(5)
		val levelId = getCurrentLevelId()
		val categoryId = LevelCatalog.getSkillType(levelId)
		val analytics = analyticsRepository
		val analyticsExecutionContext = executionContext
		Completable.fromAction { analytics.pushHintPressed(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	open fun loadCurrentLevel() {
		if (customLevelId == 0) {
			loadLevel(getCurrentLevelId())
		} else {
			loadLevel(customLevelId)
		}
	}

	fun loadLevel(levelId: Int) {
		// An empty result is treated as a first play: the item has time 0 and score -1.0, so
		// applyProgress always records this run.
		levelsUsecaseFactory.provideGetLevelUsecase(levelId).execute()
			.subscribe(
				{ levelItem -> applyProgress(levelItem) },
				{ it.printStackTrace() },
				{ applyProgress(LevelItem(levelId, 0, false, 0L, -1.0, 0, 0L, false)) }
			)
	}

	fun loadLeaderboard(levelItem: LevelItem) {
		Single.zip(
			leaderboardFactory.provideIsLoggedInUsecase().execute(),
			localUserProfileFactory.provideGetLightBulbsUsecase().execute(),
			BiFunction<Boolean, Long, Pair<Boolean, Long>> { isLoggedIn, profile -> Pair(isLoggedIn, profile) }
		)
			.subscribeOn(executionContext.getExecutionScheduler())
			.observeOn(executionContext.getPostExecutionScheduler())
			.subscribe({ result -> submitScore(levelItem, result.first, result.second) }, { it.printStackTrace() })
	}

	override fun restart() {
		disposables.clear()
		screen().clearAnimations()
		val view = (frgView as BaseLevelFragment<*>).rTimer
		isHintActive = false
		view.setIsGameOver(false)
		// Pending timer ticks are removed before the pause mark is zeroed, so a queued tick cannot
		// run on the reset timer.
		view.stopUpdates()
		view.pausedAt = 0L
		frgView.onClearAnimations()
		resetState()
		level = 1
		totalWrong = 0
		wrongCount = 0
		totalHintCount = 0
		hintCount = 0
		helpCount = 0
		updateRoundText()
		isReady = false
		prepareRound()
		(frgView as BaseLevelFragment<*>).resetTimer()
		// The counters are zeroed again after prepareRound and resetTimer. skipCount is reset only
		// here.
		wrongCount = 0
		totalWrong = 0
		hintCount = 0
		totalHintCount = 0
		skipCount = 0
	}

	fun onLevelResult(newLevelProgressData: LevelItem) {
		// This run's own time, score and stars go to this month's row, whether or not they beat the stored best.
		if (customLevelId == 0) updateThisMonth(newLevelProgressData)
		// A result that did not change stored progress only refreshes the profile and never
		// submits a score.
		if (!newLevelProgressData.shouldUpload) {
			localUserProfileFactory.provideGetLightBulbsUsecase().execute()
				.subscribe({ profile -> showProfile(profile) }, { it.printStackTrace() })
			return
		}
		Single.zip(
			leaderboardFactory.provideIsLoggedInUsecase().execute(),
			localUserProfileFactory.provideGetLightBulbsUsecase().execute(),
			BiFunction<Boolean, Long, Pair<Boolean, Long>> { isLoggedIn, profile -> Pair(isLoggedIn, profile) }
		)
			.subscribeOn(executionContext.getExecutionScheduler())
			.observeOn(executionContext.getPostExecutionScheduler())
			.subscribe({ result -> submitScore(newLevelProgressData, result.first, result.second) }, { it.printStackTrace() })
	}

	override fun levelError() {
		// Any exception while tearing down is swallowed, so the flags set before it stay set.
		try {
			isFinished = true
			isReady = false
			disposables.clear()
			forcedStart = true
			screen().clearAnimations()
		} catch (ignored: Throwable) {
		}
	}

	fun nextRandom(max: Int): Int {
		// A max of 0 returns 0, because Random.nextInt rejects a bound of 0. A negative max still
		// throws.
		if (max == 0) return 0
		return random.nextInt(max)
	}

	override fun onPauseLevel() {
		if (isFinished) {
			return
		}
		// A round that was not ready and is not in its game-over animation is set up again rather
		// than just having its timer reset.
		if (!isReady && !(frgView as BaseLevelFragment<*>).isGameOverAnimating) {
			updateRoundText()
			prepareRound()
			(frgView as BaseLevelFragment<*>).resetTimer()
		} else {
			(frgView as BaseLevelFragment<*>).resetTimer()
		}
	}

	fun randomInRange(min: Int, max: Int): Int {
		if (max == 0) return 0
		// Both ends are inclusive: min 2 and max 5 gives nextInt(4) + 2, which is 2..5. A max of 0
		// returns 0 whatever min is. Random.nextInt throws if max is below min.
		return random.nextInt((max - min) + 1) + min
	}

	fun trackSecondRound() {
		if (level == 2) {
			val profileExecutionContext = executionContext
			val profileRepository = localUserProfileFactory.provideLocalUserProfileRepository()
			disposables.add(
				Single.fromCallable<Int> { profileRepository.incrementSecondRoundReached() }
					.subscribeOn(profileExecutionContext.getExecutionScheduler())
					.observeOn(profileExecutionContext.getPostExecutionScheduler())
					.subscribe({ count -> setRoundsReached(count) }, { it.printStackTrace() })
			)
		}
	}

	fun loadHelpState() {
		if (!canShowHelp()) {
			return
		}
		disposables.add(
			localUserProfileFactory.provideGetLightBulbsUsecase().execute()
				.subscribe({ profile -> setHintsCount(profile); screen().enableHintButton() }, { screen().disableHintButton() })
		)
	}

	open fun prepareRound() {
		wrongCount = 0
		RClickUtils.resetClick()
		// The round slides out; once hidden the next is prepared (onLevelHidden -> prepareLevel) and slides in.
		screen().startLayoutAnimateToOut()
		wrongCount = 0
		hintCount = 0
		isPaused = false
	}

	override fun onHelpClosed() {
		disableHelpHintFor(1)
		if (hasUnlocked()) {
			screen().rTimer.playAnimation()
		}
	}

	fun applyProgress(previousProgressData: LevelItem) {
		val progress = LevelItem(
			previousProgressData.levelId,
			// A first play has no row yet (loadLevel's empty item): the level's own category is stored.
			if (previousProgressData.categoryId == 0) Levels.getCategoryOfLevelId(previousProgressData.levelId) else previousProgressData.categoryId,
			previousProgressData.unlocked,
			previousProgressData.bestTime,
			previousProgressData.bestAccuracy,
			previousProgressData.lightBulbs,
			previousProgressData.countPlayed,
			previousProgressData.shouldUpload
		)
		// Each call counts as one more play, whether or not the result beats the stored best.
		progress.countPlayed = previousProgressData.countPlayed + 1L

		val levelId = getCurrentLevelId()
		val elapsedTime = (frgView as BaseLevelFragment<*>).getElapsedTime()
		var stars = 0
		var score = maxAttemptRatio()

		if (LevelCatalog.isTimedLevel(levelId)) {
			if (LevelCatalog.isUntimedLevel(levelId)) {
				val time = elapsedTime.toDouble()
				// In this branch a longer time earns fewer stars only when it passes the reward
				// value. For example, with a reward of 10000 and a threshold of 20000, 8000 ms
				// gives 1 star, 15000 gives 2 and 25000 gives 3.
				stars = if (time < LevelCatalog.getLevelReward(levelId)) 1 else if (time < LevelCatalog.getThresholdValue(levelId)) 2 else 3
				val bestTime = progress.bestTime
				// A best time of 0 means no time is stored yet. Here a longer run replaces the
				// stored one.
				if (bestTime == 0L || bestTime < elapsedTime) {
					progress.bestTime = elapsedTime
					progress.lightBulbs = stars
					progress.shouldUpload = true
				}
			} else {
				val time = elapsedTime.toDouble()
				// Here a faster time earns more stars. For example, with a threshold of 5000 and a
				// reward of 10000, 4200 ms gives 3 stars, 9000 gives 2 and 12000 gives 1.
				stars = if (time <= LevelCatalog.getThresholdValue(levelId)) 3 else if (time <= LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestTime = progress.bestTime
				// A best time of 0 means no time is stored yet. Otherwise only a faster run
				// replaces the stored time and stars and marks the item for submission.
				if (bestTime == 0L || bestTime > elapsedTime) {
					progress.bestTime = elapsedTime
					progress.lightBulbs = stars
					progress.shouldUpload = true
				}
			}
		} else {
			// The score is rounded half up to two places before comparing, so 0.125 is stored as
			// 0.13.
			score = BigDecimal(score).setScale(2, RoundingMode.HALF_UP).toDouble()
			if (LevelCatalog.isUntimedLevel(levelId)) {
				stars = if (score >= LevelCatalog.getThresholdValue(levelId)) 3 else if (score >= LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestScore = progress.bestAccuracy
				// A score of -1.0 means no score is stored yet. This is the same value as the
				// default maxAttemptRatio and the fallback item in loadLevel.
				if (bestScore == -1.0 || bestScore <= score) {
					progress.bestTime = elapsedTime
					progress.bestAccuracy = score
					progress.lightBulbs = stars
					progress.shouldUpload = true
				}
			} else {
				// In this branch a lower score is better, so both the star bands and the
				// best-score check use "less than".
				stars = if (score < LevelCatalog.getThresholdValue(levelId)) 3 else if (score < LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestScore = progress.bestAccuracy
				if (bestScore == -1.0 || bestScore > score) {
					progress.bestTime = (frgView as BaseLevelFragment<*>).getElapsedTime()
					progress.bestAccuracy = score
					progress.lightBulbs = stars
					progress.shouldUpload = true
				}
			}
		}
		progress.unlocked = true
		// Custom levels and category 11 are never left dirty. onLevelResult then skips score
		// submission for them.
		if (customLevelId != 0 || progress.categoryId == 11) {
			progress.shouldUpload = false
		}
		// Even when the stored best is kept, its stars are raised to this run's stars and never
		// lowered by it.
		if (progress.lightBulbs < stars) {
			progress.lightBulbs = stars
		}

		levelsUsecaseFactory.provideAddLevelProgressDataUsecase(progress).execute()
			// The run's stars go to the player's bulbs before the success screen shows them as "+stars" (net BaseLevelPresenterImpl).
			.andThen(localUserProfileFactory.provideAddLightBulbsUsecase(stars).execute())
			.subscribe({ screen().showSuccess(progress, elapsedTime, score, stars) }, { it.printStackTrace() })

		// The second item carries this run's raw time, score and stars, not the stored best. That
		// is what gets passed to saveProgress or onLevelResult.
		if (!(frgView as BaseLevelFragment<*>).isInSavedState()) {
			val secondaryItem = LevelItem(
				progress.levelId,
				progress.categoryId,
				progress.unlocked,
				progress.bestTime,
				progress.bestAccuracy,
				progress.lightBulbs,
				progress.countPlayed,
				progress.shouldUpload
			)
			secondaryItem.bestTime = elapsedTime
			secondaryItem.bestAccuracy = score
			secondaryItem.lightBulbs = stars
			// If the task completes without an item, the result goes straight to onLevelResult. If
			// it yields an item, saveProgress stores it first.
			levelsUsecaseFactory.provideGetLevelUsecase(LevelCatalog.getNextLevel(LevelCatalog.getSkillType(progress.levelId), progress.levelId)).execute()
				.subscribe(
					{ storedItem -> saveProgress(storedItem, secondaryItem, secondaryItem.lightBulbs, secondaryItem.bestTime, secondaryItem.bestAccuracy) },
					{ it.printStackTrace() },
					{ onLevelResult(secondaryItem) }
				)
		}

		val categoryId = LevelCatalog.getSkillType(levelId)
		val analytics = analyticsRepository
		val analyticsExecutionContext = executionContext
		Completable.fromAction { analytics.pushLevelPassed(categoryId, levelId, stars) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	override fun attach(boundView: ScreenView) {
		super.attach(boundView)
		customLevelId = screen().dailyLevelId
		// The timer's colour thresholds sit 1000 ms past the catalog values. Untimed levels use
		// Long.MAX_VALUE so they are never reached, and keep middle just below bad.
		if (LevelCatalog.isTimedLevel(getCurrentLevelId())) {
			(frgView as BaseLevelFragment<*>).rTimer
				.badTime = LevelCatalog.getLevelReward(getCurrentLevelId()).toLong() + 1000L
			(frgView as BaseLevelFragment<*>).rTimer
				.middleTime = LevelCatalog.getThresholdValue(getCurrentLevelId()).toLong() + 1000L
		} else {
			(frgView as BaseLevelFragment<*>).rTimer.badTime = Long.MAX_VALUE
			(frgView as BaseLevelFragment<*>).rTimer.middleTime = Long.MAX_VALUE - 1
		}
		resetState()
		val profileExecutionContext = executionContext
		val profileRepository = localUserProfileFactory.provideLocalUserProfileRepository()
		Completable.fromAction { profileRepository.markLevelOpened() }
			.subscribeOn(profileExecutionContext.getExecutionScheduler())
			.observeOn(profileExecutionContext.getPostExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	// The older result flow's name for saveProgress (app/game/base2 LevelResultAction, LevelResultRunnable).
	fun showLevelResult(progress: LevelItem, newProgress: LevelItem, stars: Int, time: Long, score: Double) = saveProgress(progress, newProgress, stars, time, score)

	fun saveProgress(progress: LevelItem, newProgress: LevelItem, stars: Int, time: Long, score: Double) {
		if (!progress.unlocked) {
			progress.unlocked = true
			progress.shouldUpload = true
		}
		// Once level state is set, or for category 11, the stored item is saved as not dirty.
		if ((frgView as BaseLevelFragment<*>).isInSavedState() || progress.categoryId == 11 || newProgress.categoryId == 11) {
			progress.shouldUpload = false
		}
		levelsUsecaseFactory.provideAddLevelProgressDataUsecase(progress).execute()
			.subscribe({ onLevelResult(newProgress) }, { it.printStackTrace() })
	}

	override fun onNext() {
		// A skip is counted only when not on the last round. On the last round this loads the
		// level result instead.
		// The clock is not zeroed: held while the power-up screen shows, the next round's slide-in runs it on.
		if (isLastRound()) {
			onRoundStartInternal()
		} else {
			skipCount++
			disableHelpHintFor(1)
			onRoundStartInternal()
			val fragment = frgView as BaseLevelFragment<*>
			// The start animation waits 500 ms and is skipped if there is no inflated view.
			fragment.inflatedView?.postDelayed({ fragment.showPage() }, 500L)
		}
		val levelId = getCurrentLevelId()
		val categoryId = LevelCatalog.getSkillType(levelId)
		val analytics = analyticsRepository
		val analyticsExecutionContext = executionContext
		Completable.fromAction { analytics.pushHintPassRound(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	fun updateRoundText() {
		(frgView as BaseLevelFragment<*>).setRoundText(level, roundsCount())
	}

	override fun onContinue() {
		isReady = true
		isFinished = false
		frgView.resetPage()
	}

	fun updateProfileStats() {
		val profileExecutionContext = executionContext
		val profileRepository = localUserProfileFactory.provideLocalUserProfileRepository()
		disposables.add(
			Completable.fromAction { profileRepository.saveLastPlayedTime() }
				.subscribeOn(profileExecutionContext.getExecutionScheduler())
				.observeOn(profileExecutionContext.getPostExecutionScheduler())
				.subscribe({}, { it.printStackTrace() })
		)
	}

	override fun onPause() {
		super.onPause()
		// The timer is paused only while the level runs.
		if (!isFinished) {
			(frgView as BaseLevelFragment<*>).rTimer.pause()
		}
	}

	override fun onResume() {
		isPaused = false
		RClickUtils.resetClick()
		if (canShowHelp()) {
			loadHelpState()
		} else {
			// Without a pending resumed hint, the buttons are locked for 1 s and nothing else is
			// restored.
			if (!resumeHint) {
				disableHelpHintFor(1)
				return
			}
			if (isHintActive) {
				disableHelpHintFor(3)
			}
		}
	}

	override fun onWrong() {
		totalWrong++
		wrongCount++
		disableHelpHintFor(1)
		// A miss the level allows leaves the question open: the clock, held by the tap, runs on.
		(frgView as BaseLevelFragment<*>).rTimer.let { if (!it.running && !it.gameOver) it.start() }
	}

	override fun prepareLevel() {
		disposables.add(
			Completable.fromAction { prepareInBackground() }
				.subscribeOn(executionContext.getExecutionScheduler())
				.observeOn(executionContext.getPostExecutionScheduler())
				.subscribe({ onLevelPrepared(); screen().showPage() }, { it.printStackTrace() })
		)
	}

	override fun hasUnlocked(): Boolean {
		// Help counts as unlocked once unlockedLevel reaches the current level.
		return unlockedLevel >= level
	}

	override fun onHelp() {
		// Taps within 500 ms of each other are ignored. helpCount rises before the bulb spend, so
		// a failed spend still counts toward maxHelps.
		if (RClickUtils.allowClick(500L) && !isPaused) {
			helpCount++
			disposables.clear()
			screen().clearAnimations()
			val price = PowerUp.getPowerUpSpend(PowerUp.HINT).toInt()
			disposables.add(
				localUserProfileFactory.provideTakeLightBulbsUsecase(price).execute()
					.subscribe({ spent -> if (spent) useHint() else showNotEnoughBulbs() }, { showNotEnoughBulbs() })
			)
		}
	}

	override fun onRetry() {
		resetRound()
		prepareRound()
	}

	// BaseLevelFragment's calls, routed to the steps above.

	override fun start() {
		// A lost level shown again (back from the pause screen) starts over from round 1.
		if (isFinished) return restart()
		updateRoundText()
		prepareRound()
	}

	override fun isTapToStart(): Boolean {
		return false
	}

	override fun onButtonClicked(view: View) {
		when (view.id) {
			R.id.hint_textView -> onHelp()
			R.id.pause_textView -> screen().onBackPressed()
		}
	}

	override fun onSaveMeConsumed() {
		onContinue()
	}

	override fun onRestartLevel() {
		restart()
	}

	override fun onHintConsumed() {
		useHint()
	}

	override fun onPassRoundConsumed() {
		onNext()
	}

	override fun onDestroy() {
		levelError()
	}
}
