package app.game.base2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.data.analytics.AnalyticsRepositoryImpl
import app.game.config.SchedulerProvider
import app.game.input.LeaderboardUseCaseFactory
import app.game.input.LeaderboardUseCaseFactoryImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.game.ui3.AdvanceLevelProgressTask
import app.game.ui3.LevelsUseCaseFactory
import app.game.ui3.LevelsUseCaseFactoryImpl
import app.levels6.BulbPrices
import app.levels6.LevelCatalog
import app.levels6.LevelItem
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.utils.ClickGuard
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import java.util.concurrent.TimeUnit

abstract class AbstractLevelPresenter<V : LevelView>(
	val executionContext: SchedulerProvider,
	val interstitialAdRepository: InterstitialAdRepository,
	val analyticsRepository: AnalyticsRepository,
	mediaRepository: MediaRepository,
	val cloudUserProfileFactory: CloudUserProfileFactory,
	val leaderboardFactory: LeaderboardUseCaseFactory,
	val levelsUsecaseFactory: LevelsUseCaseFactory,
	localUserProfileFactory: LocalUserProfileFactory
) : BasePresenter<V>(mediaRepository, localUserProfileFactory), LevelPresenter<V> {

	var unlockedLevel = 0
	var isReady: Boolean = false
	var isFinished: Boolean = false
	var isPaused: Boolean = false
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

	open fun canContinue(): Boolean {
		// wrongCount is per round (default 2). totalWrong spans the level and defaults to the
		// round count.
		return !isFinished && wrongCount < maxWrong() && totalWrong < maxTotalWrong()
	}

	open fun canUseHint(): Boolean {
		return !(frgView as BaseLevelFragment).isLevelStateSet() && LevelCatalog.isTimedLevel(frgView.getCurrentLevelId())
	}

	open fun canSkip(): Boolean {
		return skipCount < maxSkips()
	}

	fun isHintAvailable(): Boolean {
		// At most one hint per round and one per level, and never while a hint is already running.
		return !(frgView as BaseLevelFragment).getRTimerView().isHintActive && !isFinished && hintCount < 1 && totalHintCount < 1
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
			localUserProfileFactory.createHintsUseCase().execute()
				.subscribe({ hints -> frgView.setHintsCount(hints) }, { frgView.setHintsCount(0) })
		)
	}

	fun disableHelpHintFor(seconds: Int) {
		println("disableHelpHintFor: $seconds")
		(frgView as BaseLevelFragment).disableHintButton()
		disposables.add(
			Completable.timer(seconds.toLong(), TimeUnit.SECONDS, executionContext.getPostExecutionScheduler())
				.subscribe { (frgView as BaseLevelFragment).enableHintButton() }
		)
	}

	open fun unpause() {
		isPaused = false
		ClickGuard.reset()
	}

	open fun maxAttemptRatio(): Double {
		return -1.0
	}

	open fun title(): String {
		return frgView.levelTitle()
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
		val fragment = frgView as BaseLevelFragment
		return !isFinished && isReady && !fragment.isTutorialShown && !fragment.isDialogShown && !fragment.isLeaving
	}

	fun isEvenRound(): Boolean {
		return level % 2 == 0
	}

	fun isLastRound(): Boolean {
		// Uses >= so a level past roundsCount still counts as the last round.
		return level >= roundsCount()
	}

	fun resetRound() {
		frgView.clearAnimations2()
		frgView.resetBoard()
		(frgView as BaseLevelFragment).resetTimer()
		isFinished = false
		isReady = true
		isPaused = false
		// Only the sub-second remainder of the elapsed time is carried into the timer offset. For
		// example, 3250 ms adds 250. At 1000 ms or less nothing is carried.
		if ((frgView as BaseLevelFragment).getElapsedTime() > 1000L) {
			val elapsedTime = (frgView as BaseLevelFragment).getElapsedTime()
			val ms = elapsedTime % 1000
			// carry the sub-second remainder over into the timer
			if (ms in 1L..999L) {
				(frgView as BaseLevelFragment).getRTimerView().timeOffset += ms
			}
		}
	}

	open fun prepareInBackground() {
	}

	open fun onRoundStartInternal() {
		frgView.clearAnimations()
		isReady = false
		// On the last round the timer is frozen and the level result is loaded instead of
		// advancing.
		if (isLastRound()) {
			val profileFactory = localUserProfileFactory
			profileFactory.createRankUseCase().execute().subscribe { rank -> frgView.showRank(rank) }
			profileFactory.createAdUseCase().execute().subscribe { showAds -> frgView.setAdsEnabled(showAds) }
			(frgView as BaseLevelFragment).getRTimerView().pause()
			loadCurrentLevel()
		} else {
			advanceLevel()
			prepareRound()
		}
	}

	open fun onRoundEndInternal() {
		(frgView as BaseLevelFragment).getRTimerView().pause()
		val profileFactory = localUserProfileFactory
		profileFactory.createRankUseCase().execute().subscribe { rank -> frgView.showRank(rank) }
		profileFactory.createAdUseCase().execute().subscribe { showAds -> frgView.setAdsEnabled(showAds) }
		ClickGuard.reset()
		// Clearing here drops pending hint re-enables and earlier subscriptions. The rank and ad
		// lookups above were never added, so they are unaffected.
		disposables.clear()
		(frgView as BaseLevelFragment).showLevelEnded()
		frgView.setText(title())
		// This must be set before loadHelpState, because canShowHelp requires isFinished.
		isFinished = true
		loadHelpState()
		val userProfileFactory = profileFactory as LocalUserProfileFactoryImpl
		val profileExecutionContext = userProfileFactory.executionContext
		val profileRepository = userProfileFactory.localUserProfileRepository
		disposables.add(
			Single.fromCallable { profileRepository.incrementLevelsPlayed() }
				.subscribeOn(profileExecutionContext.getExecutionScheduler())
				.observeOn(profileExecutionContext.getPostExecutionScheduler())
				.subscribe({ levelsPlayed -> frgView.setLevelsPlayed(levelsPlayed) }, { frgView.setLevelsPlayed(0) })
		)
		val levelId = frgView.getCurrentLevelId()
		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logLevelFinished(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	open fun resetState() {
		isFinished = false
		wrongCount = 0
		hintCount = 0
		isPaused = false
		frgView.resetBoard()
	}

	fun useHint() {
		(frgView as BaseLevelFragment).resetTimer()
		val view = (frgView as BaseLevelFragment).getRTimerView()
		// Posting makes the stop run after the reset above on the view's queue. Its 5000 ms
		// matches the 5 s button lockout below.
		view.post { view.stopFor(5000L) }
		totalHintCount++
		hintCount++
		disableHelpHintFor(5)
		val levelId = frgView.getCurrentLevelId()
		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logHintUsed(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	open fun loadCurrentLevel() {
		if ((frgView as BaseLevelFragment).customLevelId == 0) {
			loadLevel(frgView.getCurrentLevelId())
		} else {
			loadLevel((frgView as BaseLevelFragment).customLevelId)
		}
	}

	fun loadLevel(levelId: Int) {
		// An empty result is treated as a first play: the item has time 0 and score -1.0, so
		// applyProgress always records this run.
		levelsUsecaseFactory.createGetLevelUseCase(levelId).execute()
			.subscribe(
				{ levelItem -> applyProgress(levelItem) },
				{ it.printStackTrace() },
				{ applyProgress(LevelItem(levelId, 0, false, 0L, -1.0, 0, 0L, false)) }
			)
	}

	fun loadLeaderboard(levelItem: LevelItem) {
		val leaderboardUseCaseFactory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
		val leaderboardExecutionContext = leaderboardUseCaseFactory.executionContext
		val leaderboardRepository = leaderboardUseCaseFactory.leaderboardRepository
		Single.zip(
			leaderboardRepository.isLoggedIn()
				.subscribeOn(leaderboardExecutionContext.getExecutionScheduler())
				.observeOn(leaderboardExecutionContext.getPostExecutionScheduler()),
			localUserProfileFactory.createLeaderboardUseCase().execute(),
			BiFunction { isLoggedIn, profile -> Pair(isLoggedIn, profile) }
		)
			.subscribeOn(executionContext.getExecutionScheduler())
			.observeOn(executionContext.getPostExecutionScheduler())
			.subscribe({ result -> frgView.showLeaderboard(levelItem, result.first, result.second) }, { it.printStackTrace() })
	}

	override fun restart() {
		cancelPending()
		releaseResources()
		val view = (frgView as BaseLevelFragment).getRTimerView()
		view.isHintActive = false
		view.isBlinking = false
		view.isTimeUp = false
		// Pending timer ticks are removed before elapsed time is zeroed, so a queued tick cannot
		// run on the reset timer.
		view.timerHandler.removeCallbacks(view.updateView)
		view.elapsedTime = 0L
		view.pausedAt = 0L
		frgView.clearAnimations2()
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
		(frgView as BaseLevelFragment).resetTimer()
		// The counters are zeroed again after prepareRound and resetTimer. skipCount is reset only
		// here.
		wrongCount = 0
		totalWrong = 0
		hintCount = 0
		totalHintCount = 0
		skipCount = 0
	}

	fun onLevelResult(newLevelProgressData: LevelItem) {
		// A result that did not change stored progress only refreshes the profile and never
		// submits a score.
		if (!newLevelProgressData.isDirty) {
			localUserProfileFactory.createProfileUseCase().execute()
				.subscribe({ profile -> frgView.showProfile(profile) }, { it.printStackTrace() })
			return
		}
		val leaderboardUseCaseFactory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
		val leaderboardExecutionContext = leaderboardUseCaseFactory.executionContext
		val leaderboardRepository = leaderboardUseCaseFactory.leaderboardRepository
		Single.zip(
			leaderboardRepository.isLoggedIn()
				.subscribeOn(leaderboardExecutionContext.getExecutionScheduler())
				.observeOn(leaderboardExecutionContext.getPostExecutionScheduler()),
			localUserProfileFactory.createLeaderboardUseCase().execute(),
			BiFunction { isLoggedIn, profile -> Pair(isLoggedIn, profile) }
		)
			.subscribeOn(executionContext.getExecutionScheduler())
			.observeOn(executionContext.getPostExecutionScheduler())
			.subscribe({ result -> frgView.submitScore(newLevelProgressData, result.first, result.second) }, { it.printStackTrace() })
	}

	override fun levelError() {
		// Any exception while tearing down is swallowed, so the flags set before it stay set.
		try {
			isFinished = true
			isReady = false
			disposables.clear()
			forcedStart = true
			frgView.clearAnimations()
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
		if (!isReady && !(frgView as BaseLevelFragment).isGameOverAnimating) {
			updateRoundText()
			prepareRound()
			(frgView as BaseLevelFragment).resetTimer()
		} else {
			(frgView as BaseLevelFragment).resetTimer()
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
			val userProfileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
			val profileExecutionContext = userProfileFactory.executionContext
			val profileRepository = userProfileFactory.localUserProfileRepository
			disposables.add(
				Single.fromCallable { profileRepository.incrementSecondRoundReached() }
					.subscribeOn(profileExecutionContext.getExecutionScheduler())
					.observeOn(profileExecutionContext.getPostExecutionScheduler())
					.subscribe({ count -> frgView.setRoundsReached(count) }, { it.printStackTrace() })
			)
		}
	}

	fun loadHelpState() {
		if (!canShowHelp()) {
			return
		}
		disposables.add(
			localUserProfileFactory.createProfileUseCase().execute()
				.subscribe({ profile -> frgView.showHelpButton(profile) }, { frgView.hideHelpButton() })
		)
	}

	open fun prepareRound() {
		wrongCount = 0
		ClickGuard.reset()
		frgView.startRound()
		wrongCount = 0
		hintCount = 0
		isPaused = false
	}

	override fun onHelpClosed() {
		disableHelpHintFor(1)
		if (hasUnlocked()) {
			frgView.playAnimation()
		}
	}

	fun applyProgress(previousProgressData: LevelItem) {
		val progress = LevelItem(
			previousProgressData.levelId,
			previousProgressData.category,
			previousProgressData.isPlayed,
			previousProgressData.time,
			previousProgressData.score,
			previousProgressData.stars,
			previousProgressData.timesPlayed,
			previousProgressData.isDirty
		)
		// Each call counts as one more play, whether or not the result beats the stored best.
		progress.timesPlayed = previousProgressData.timesPlayed + 1L

		val levelId = frgView.getCurrentLevelId()
		val elapsedTime = (frgView as BaseLevelFragment).getElapsedTime()
		var stars = 0
		var score = maxAttemptRatio()

		if (LevelCatalog.isTimedLevel(levelId)) {
			if (LevelCatalog.isUntimedLevel(levelId)) {
				val time = elapsedTime.toDouble()
				// In this branch a longer time earns fewer stars only when it passes the reward
				// value. For example, with a reward of 10000 and a threshold of 20000, 8000 ms
				// gives 1 star, 15000 gives 2 and 25000 gives 3.
				stars = if (time < LevelCatalog.getLevelReward(levelId)) 1 else if (time < LevelCatalog.getThresholdValue(levelId)) 2 else 3
				val bestTime = progress.time
				// A best time of 0 means no time is stored yet. Here a longer run replaces the
				// stored one.
				if (bestTime == 0L || bestTime < elapsedTime) {
					progress.time = elapsedTime
					progress.stars = stars
					progress.isDirty = true
				}
			} else {
				val time = elapsedTime.toDouble()
				// Here a faster time earns more stars. For example, with a threshold of 5000 and a
				// reward of 10000, 4200 ms gives 3 stars, 9000 gives 2 and 12000 gives 1.
				stars = if (time <= LevelCatalog.getThresholdValue(levelId)) 3 else if (time <= LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestTime = progress.time
				// A best time of 0 means no time is stored yet. Otherwise only a faster run
				// replaces the stored time and stars and marks the item for submission.
				if (bestTime == 0L || bestTime > elapsedTime) {
					progress.time = elapsedTime
					progress.stars = stars
					progress.isDirty = true
				}
			}
		} else {
			// The score is rounded half up to two places before comparing, so 0.125 is stored as
			// 0.13.
			score = BigDecimal(score).setScale(2, RoundingMode.HALF_UP).toDouble()
			if (LevelCatalog.isUntimedLevel(levelId)) {
				stars = if (score >= LevelCatalog.getThresholdValue(levelId)) 3 else if (score >= LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestScore = progress.score
				// A score of -1.0 means no score is stored yet. This is the same value as the
				// default maxAttemptRatio and the fallback item in loadLevel.
				if (bestScore == -1.0 || bestScore <= score) {
					progress.time = elapsedTime
					progress.score = score
					progress.stars = stars
					progress.isDirty = true
				}
			} else {
				// In this branch a lower score is better, so both the star bands and the
				// best-score check use "less than".
				stars = if (score < LevelCatalog.getThresholdValue(levelId)) 3 else if (score < LevelCatalog.getLevelReward(levelId)) 2 else 1
				val bestScore = progress.score
				if (bestScore == -1.0 || bestScore > score) {
					progress.time = (frgView as BaseLevelFragment).getElapsedTime()
					progress.score = score
					progress.stars = stars
					progress.isDirty = true
				}
			}
		}
		progress.isPlayed = true
		// Custom levels and category 11 are never left dirty. onLevelResult then skips score
		// submission for them.
		if ((frgView as BaseLevelFragment).customLevelId != 0 || progress.category == 11) {
			progress.isDirty = false
		}
		// Even when the stored best is kept, its stars are raised to this run's stars and never
		// lowered by it.
		if (progress.stars < stars) {
			progress.stars = stars
		}

		val levelsFactory = levelsUsecaseFactory as LevelsUseCaseFactoryImpl
		levelsFactory.createLevelUseCase(progress).execute()
			.subscribe({ frgView.showLevelCompleted(progress, stars, elapsedTime, score) }, { it.printStackTrace() })

		// The second item carries this run's raw time, score and stars, not the stored best. That
		// is what gets passed to saveProgress or onLevelResult.
		if (!(frgView as BaseLevelFragment).isLevelStateSet()) {
			val secondaryItem = LevelItem(
				progress.levelId,
				progress.category,
				progress.isPlayed,
				progress.time,
				progress.score,
				progress.stars,
				progress.timesPlayed,
				progress.isDirty
			)
			secondaryItem.time = elapsedTime
			secondaryItem.score = score
			secondaryItem.stars = stars
			// If the task completes without an item, the result goes straight to onLevelResult. If
			// it yields an item, saveProgress stores it first.
			AdvanceLevelProgressTask(
				levelsFactory.executionContext,
				levelsFactory.logger,
				progress.levelId,
				levelsFactory.levelsRepository,
				1
			).execute()
				.subscribe(
					{ storedItem -> saveProgress(storedItem, secondaryItem, secondaryItem.stars, secondaryItem.time, secondaryItem.score) },
					{ it.printStackTrace() },
					{ onLevelResult(secondaryItem) }
				)
		}

		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logLevelStars(stars, categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	override fun attachView(boundView: V) {
		attachedView = boundView
		// The timer's colour thresholds sit 1000 ms past the catalog values. Untimed levels use
		// Long.MAX_VALUE so they are never reached, and keep middle just below bad.
		if (LevelCatalog.isTimedLevel(frgView.getCurrentLevelId())) {
			(frgView as BaseLevelFragment).getRTimerView()
				.setBadTime(LevelCatalog.getLevelReward(frgView.getCurrentLevelId()).toLong() + 1000L)
			(frgView as BaseLevelFragment).getRTimerView()
				.setMiddleTime(LevelCatalog.getThresholdValue(frgView.getCurrentLevelId()).toLong() + 1000L)
		} else {
			(frgView as BaseLevelFragment).getRTimerView().setBadTime(Long.MAX_VALUE)
			(frgView as BaseLevelFragment).getRTimerView().setMiddleTime(Long.MAX_VALUE - 1)
		}
		resetState()
		val userProfileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
		val profileExecutionContext = userProfileFactory.executionContext
		val profileRepository = userProfileFactory.localUserProfileRepository
		Completable.fromAction { profileRepository.markLevelOpened() }
			.subscribeOn(profileExecutionContext.getExecutionScheduler())
			.observeOn(profileExecutionContext.getPostExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	fun saveProgress(progress: LevelItem, newProgress: LevelItem, stars: Int, time: Long, score: Double) {
		if (!progress.isPlayed) {
			progress.isPlayed = true
			progress.isDirty = true
		}
		// Once level state is set, or for category 11, the stored item is saved as not dirty.
		if ((frgView as BaseLevelFragment).isLevelStateSet() || progress.category == 11 || newProgress.category == 11) {
			progress.isDirty = false
		}
		levelsUsecaseFactory.createLevelUseCase(progress).execute()
			.subscribe({ onLevelResult(newProgress) }, { it.printStackTrace() })
	}

	override fun onNext() {
		// A skip is counted only when not on the last round. On the last round this loads the
		// level result instead.
		if (isLastRound()) {
			onRoundStartInternal()
		} else {
			(frgView as BaseLevelFragment).resetTimer()
			skipCount++
			disableHelpHintFor(1)
			onRoundStartInternal()
			val fragment = frgView as BaseLevelFragment
			// The start animation waits 500 ms and is skipped if there is no inflated view.
			fragment.getInflatedView()?.postDelayed({ fragment.showStartAnimation() }, 500L)
		}
		val levelId = frgView.getCurrentLevelId()
		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logLevelSkipped(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	fun updateRoundText() {
		(frgView as BaseLevelFragment).setRoundProgress(level, roundsCount())
	}

	override fun onContinue() {
		isReady = true
		isFinished = false
		frgView.resetBoard()
	}

	fun updateProfileStats() {
		val userProfileFactory = localUserProfileFactory as LocalUserProfileFactoryImpl
		val profileExecutionContext = userProfileFactory.executionContext
		val profileRepository = userProfileFactory.localUserProfileRepository
		disposables.add(
			Completable.fromAction { profileRepository.saveLastPlayedTime() }
				.subscribeOn(profileExecutionContext.getExecutionScheduler())
				.observeOn(profileExecutionContext.getPostExecutionScheduler())
				.subscribe({}, { it.printStackTrace() })
		)
	}

	override fun onPause() {
		super.onPause()
		// The timer is paused only while the level runs. A finished level moves the pause sheet
		// instead.
		if (!isFinished) {
			(frgView as BaseLevelFragment).getRTimerView().pause()
		}
		if (isFinished) {
			(frgView as BaseLevelFragment).pauseSheet?.setState(3)
		}
	}

	override fun onResume() {
		paused = false
		ClickGuard.reset()
		if (canShowHelp()) {
			loadHelpState()
		} else {
			// Without a pending resumed hint, the buttons are locked for 1 s and nothing else is
			// restored.
			if (!resumeHint) {
				disableHelpHintFor(1)
				return
			}
			if ((frgView as BaseLevelFragment).getRTimerView().isHintActive) {
				disableHelpHintFor(3)
			}
		}
	}

	override fun onWrong() {
		totalWrong++
		wrongCount++
		disableHelpHintFor(1)
		(frgView as BaseLevelFragment).resetTimer()
		val levelId = frgView.getCurrentLevelId()
		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logWrongAnswer(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}

	override fun prepareLevel() {
		disposables.add(
			Completable.fromAction { prepareInBackground() }
				.subscribeOn(executionContext.getExecutionScheduler())
				.observeOn(executionContext.getPostExecutionScheduler())
				.subscribe({ frgView.showLevelPrepared() }, { it.printStackTrace() })
		)
	}

	override fun hasUnlocked(): Boolean {
		// Help counts as unlocked once unlockedLevel reaches the current level.
		return unlockedLevel >= level
	}

	override fun onHelp() {
		// Taps within 500 ms of each other are ignored. helpCount rises before the bulb spend, so
		// a failed spend still counts toward maxHelps.
		if (ClickGuard.canClick(500L) && !paused) {
			helpCount++
			cancelPending()
			releaseResources()
			val price = BulbPrices.priceOf(BulbPrices.HELP).toInt()
			disposables.add(
				localUserProfileFactory.createSpendBulbsUseCase(price).execute()
					.subscribe({ frgView.showHelp() }, { frgView.showNotEnoughBulbs() })
			)
		}
	}

	override fun onRetry() {
		resetRound()
		prepareRound()
		val levelId = frgView.getCurrentLevelId()
		val categoryId = LevelCatalog.getCategoryId(levelId)
		val analytics = analyticsRepository as AnalyticsRepositoryImpl
		val analyticsExecutionContext = analytics.executionContext
		Completable.fromAction { analytics.logLevelRetry(categoryId, levelId) }
			.subscribeOn(analyticsExecutionContext.getExecutionScheduler())
			.observeOn(analyticsExecutionContext.getExecutionScheduler())
			.subscribe({}, { it.printStackTrace() })
	}
}
