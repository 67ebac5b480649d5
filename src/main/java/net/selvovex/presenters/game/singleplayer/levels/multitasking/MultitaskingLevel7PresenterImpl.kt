/*
 * Runs a level with four displays, each cycling through its own shuffled list of numbers on a
 * repeating timer; the player must tap each display while it shows the target number. generateGame
 * picks the number pool and tick delay for the round, chooses the target and gives every display a
 * shuffled copy. updateViewGeneratedGame then shows the target and starts the timers through
 * startGame. All timer subscriptions live in newDisposables, which startGame, onTimerClicked and
 * onPause clear. A correct tap disables that display and restarts the rest; four correct taps win
 * the round, and a wrong tap fails it.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MultitaskingLevel7PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: ExecutionContext,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository): BaseLevelPresenterImpl<MultitaskingLevel7View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository),
  MultitaskingLevel7Presenter {

  override fun getTotalRounds(): Int {
    // Daily mode plays 2 rounds; otherwise 3.
    return if(view.isDaily()) 2 else 3
  }

  /**
   * Counts displays tapped correctly this round and is reset by generateGame; reaching totalTimers
   * stops every timer chain.
   */
  private var correctTimers = 0
  /**
   * Base tick interval in milliseconds; each tick waits this plus randInt(100), so the displays
   * drift apart.
   */
  private var delay = 0L

  /**
   * A display's timer reschedules only while its flag is true; its index points into the matching
   * availableTexts list.
   */
  private var timer1Enabled = false
  private var timer1Index = 0
  private var timer2Enabled = false
  private var timer2Index = 0
  private var timer3Enabled = false
  private var timer3Index = 0
  private var timer4Enabled = false
  private var timer4Index = 0

  /**
   * Holds only the cycling timers, so they can be cleared without touching any other subscription.
   */
  private var newDisposables = CompositeDisposable()

  private var correctText = ""
  /**
   * Each display's own ordering of the same pool.
   */
  private val availableTexts1 = arrayListOf<String>()
  private val availableTexts2 = arrayListOf<String>()
  private val availableTexts3 = arrayListOf<String>()
  private val availableTexts4 = arrayListOf<String>()

  private val totalTimers = 4


  override fun generateGame() {
    correctTimers = 0
    val loaded = arrayListOf<String>()

    // Round 1 uses 1–9 at 1100 ms, round 2 uses 10–19 at 900 ms, and later rounds use multiples of
    // 5 from 10 to 55 at 800 ms.
    if(round == 1) {
      loaded.add("1")
      loaded.add("2")
      loaded.add("3")
      loaded.add("4")
      loaded.add("5")
      loaded.add("6")
      loaded.add("7")
      loaded.add("8")
      loaded.add("9")
      delay = 1100
    } else if(round == 2) {
      loaded.add("10")
      loaded.add("11")
      loaded.add("12")
      loaded.add("13")
      loaded.add("14")
      loaded.add("15")
      loaded.add("16")
      loaded.add("17")
      loaded.add("18")
      loaded.add("19")
      delay = 900
    } else {
      loaded.add("10")
      loaded.add("15")
      loaded.add("20")
      loaded.add("25")
      loaded.add("30")
      loaded.add("35")
      loaded.add("40")
      loaded.add("45")
      loaded.add("50")
      loaded.add("55")
      delay = 800
    }

    // The target is added a second time, so it appears twice per cycle; in round 1, each list has
    // 10 entries with two copies of the target.
    correctText = loaded[randInt(0, loaded.size-1)]
    loaded.add(correctText)
    loaded.shuffle()

    // Each display gets an independent shuffled copy, so the displays do not show the same
    // sequence.
    availableTexts1.clear()
    availableTexts1.addAll(loaded.shuffled())

    availableTexts2.clear()
    availableTexts2.addAll(loaded.shuffled())

    availableTexts3.clear()
    availableTexts3.addAll(loaded.shuffled())

    availableTexts4.clear()
    availableTexts4.addAll(loaded.shuffled())

    // A tick increments before reading, so the first text a timer shows is entry 1; entry 0
    // appears only after a wrap.
    timer1Index = 0
    timer2Index = 0
    timer3Index = 0
    timer4Index = 0

    timer1Enabled = true
    timer2Enabled = true
    timer3Enabled = true
    timer4Enabled = true
  }

  override fun updateViewGeneratedGame() {
    // startGame clears any timers still pending before starting new ones.
    view.enableAll()
    view.setAskTitle(correctText)
    startGame()
  }

  override fun onHelpHintSuccessConsumed() {
    super.onHelpHintSuccessConsumed()
    // Counts the target as tapped on the next unfinished display through the same onTimerClicked
    // path, then shows the target on it; any id other than 1–3 goes to display 4.
    val nextTimerId = view.getNextTimerIdNotFinished()
    onTimerClicked(nextTimerId, correctText)
    when(nextTimerId) {
      1 -> {
        view.setTimer1Text(correctText)
      }
      2 -> {
        view.setTimer2Text(correctText)
      }
      3 -> {
        view.setTimer3Text(correctText)
      }
      else ->{
        view.setTimer4Text(correctText)
      }
    }
  }

  override fun onTimerClicked(timerId: Int, text: String) {
    // Acts only when the base class allows game clicks and RClickUtils.allowClick(50) passes.
    if(isAllowGameClick() && RClickUtils.allowClick(50)) {
      vibrateClickIfNeeded()
      playClickIfNeeded()
      // Stops every timer before judging, so no display changes during the animation; the success
      // path restarts them through startGame.
      newDisposables.clear()

      if(text == correctText) {
        view.animateSuccess(timerId)
        correctTimers ++
        if(correctTimers >= totalTimers) {
          onGameCorrect()
          timer1Enabled = false
          timer2Enabled = false
          timer3Enabled = false
          timer4Enabled = false
        } else {
          // Disabling only the tapped display lets the other three keep cycling after startGame.
          when(timerId) {
            1 -> timer1Enabled = false
            2 -> timer2Enabled = false
            3 -> timer3Enabled = false
            else -> timer4Enabled = false
          }
          startGame()
        }
      } else {
        // The timers stay cleared after a failure.
        onGameFailed()
        view.animateWrong(timerId)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Pending ticks are dropped; onViewCreatedSuccessfully restarts them if the round is still
    // running.
    newDisposables.clear()
  }

  override fun onViewCreatedSuccessfully() {
    super.onViewCreatedSuccessfully()
    // Restarts only mid-round; the indexes and enabled flags are kept, so each display resumes
    // where it stopped, and finished displays stay stopped.
    if(isGameStarted && !isGameOver && correctTimers != totalTimers) {
      startGame()
    }
  }


  /**
   * Clearing first keeps one pending tick per display; without it, each restart would add a
   * parallel chain and speed up the cycling.
   */
  private fun startGame() {
    newDisposables.clear()
    startTimer1()
    startTimer2()
    startTimer3()
    startTimer4()
  }

  private fun startTimer1() {
    // The wait runs on executionScheduler and the callback on postExecutionScheduler, where the
    // view is updated; errors are ignored.
    newDisposables.add(Completable.timer(delay + randInt(100), TimeUnit.MILLISECONDS)
        .subscribeOn(executionContext.executionScheduler)
        .observeOn(executionContext.postExecutionScheduler)
        .subscribe({
          // If any check fails, the chain ends without rescheduling, and only startGame starts it
          // again.
          if(!paused && isGameStarted && !isGameOver && correctTimers != totalTimers && timer1Enabled) {
            timer1Index ++
            if(timer1Index >= availableTexts1.size)
              timer1Index = 0
            view.setTimer1Text(availableTexts1[timer1Index])
            startTimer1()
          }
        }, {}))

  }

  /**
   * Same self-rescheduling tick as startTimer1, using display 2's flag, index and list.
   */
  private fun startTimer2() {
    newDisposables.add(Completable.timer(delay + randInt(100), TimeUnit.MILLISECONDS)
        .subscribeOn(executionContext.executionScheduler)
        .observeOn(executionContext.postExecutionScheduler)
        .subscribe({
          if(!paused && isGameStarted && !isGameOver && correctTimers != totalTimers && timer2Enabled) {
            timer2Index ++
            if(timer2Index >= availableTexts2.size)
              timer2Index = 0
            view.setTimer2Text(availableTexts2[timer2Index])
            startTimer2()
          }
        }, {}))

  }

  /**
   * Same tick as startTimer1, for display 3.
   */
  private fun startTimer3() {
    newDisposables.add(Completable.timer(delay + randInt(100), TimeUnit.MILLISECONDS)
        .subscribeOn(executionContext.executionScheduler)
        .observeOn(executionContext.postExecutionScheduler)
        .subscribe({
          if(!paused && isGameStarted && !isGameOver && correctTimers != totalTimers && timer3Enabled) {
            timer3Index ++
            if(timer3Index >= availableTexts3.size)
              timer3Index = 0
            view.setTimer3Text(availableTexts3[timer3Index])
            startTimer3()
          }
        }, {}))

  }

  /**
   * Same tick as startTimer1, for display 4.
   */
  private fun startTimer4() {
    newDisposables.add(Completable.timer(delay + randInt(100), TimeUnit.MILLISECONDS)
        .subscribeOn(executionContext.executionScheduler)
        .observeOn(executionContext.postExecutionScheduler)
        .subscribe({
          if(!paused && isGameStarted && !isGameOver && correctTimers != totalTimers && timer4Enabled) {
            timer4Index ++
            if(timer4Index >= availableTexts4.size)
              timer4Index = 0
            view.setTimer4Text(availableTexts4[timer4Index])
            startTimer4()
          }
        }, {}))

  }

}
