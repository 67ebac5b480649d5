/*
 * Runs a multitasking round in which fifteen timed items are sent one by one, and each tap is
 * checked against the item at the tapped index. prepareRound builds boxImages for the round. start
 * puts three images on box1 to box3 and schedules a 4-second timer. From then on the timer,
 * showNextBox and animateBox keep the sequence moving, and each sent item raises shownCount.
 * onBoxTapped scores taps by raising level, and onContinue picks the sequence up again from the
 * item whose index equals level. The flags isFinished, isPaused and isReady from the base class
 * stop most of these steps when set or unset.
 */
package app.game.levels3

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item as TimedItem
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1GeneratorImpl
import multitasking.FlyAnimationRunnable
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.RandomUtils
import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import java.util.concurrent.TimeUnit

/**
 * Presenter for the multitasking level that sends a sequence of fifteen timed images
 * to three boxes, one after another.
 */
class MultitaskingBoxesPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val imageSource: MultitaskingLevel1GeneratorImpl,
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory,
) {

    /**
     * The fifteen items of the current round, rebuilt by prepareRound. showNextBox reads image and
     * duration from it, and onBoxTapped reads correctImage.
     */
    private lateinit var boxImages: ArrayList<TimedItem>

    fun hasTimeLimit(): Boolean = false

    fun isRepeatable(): Boolean {
        return true
    }

    /**
     * The list is assembled in five parts that add up to fifteen: one item chosen by
     * sequenceType1, three fixed items, three chosen by sequenceType2, five chosen by a when over
     * both types, and three chosen by sequenceType3.
     */
    override fun prepareRound() {
        super.prepareRound()
        // showNextBox sends boxImages[shownCount], so starting at 1 makes index 1 the first item
        // it sends.
        shownCount = 1
        val boxes = arrayListOf<TimedItem>()
        // Each branch below covers 0, 1 and any other value of its type.
        val sequenceType1 = RandomUtils.nextInt(3)
        val sequenceType2 = RandomUtils.nextInt(3)
        val sequenceType3 = RandomUtils.nextInt(3)
        // Every item is built with 6000L as its first argument, and the loops at the end set
        // duration on the later ones. The third argument of each item is always one of the three
        // values that start puts on box1, box2 and box3.
        when (sequenceType1) {
            0 -> {
                boxes.add(
                    0, TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }

            1 -> {
                boxes.add(
                    0, TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
            }

            else -> {
                boxes.add(
                    0, TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
            }
        }
        // These three items are the same in every round and sit at indices 1 to 3.
        boxes.add(
            TimedItem(
                6000L,
                2131166328,
                2131166023
            )
        )
        boxes.add(
            TimedItem(
                6000L,
                2131166327,
                2131166021
            )
        )
        boxes.add(
            TimedItem(
                6000L,
                2131166323,
                2131166018
            )
        )
        // Indices 4 to 6 hold the sequenceType2 items. All three branches add the same three
        // items, each in a different order.
        when (sequenceType2) {
            0 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
            }

            1 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
            }

            else -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }
        }

        when {
            // Indices 7 to 11. The branches are tried in order, so sequenceType2 decides only when
            // sequenceType1 is neither 0 nor 1. For example, sequenceType1 2 with sequenceType2 2
            // takes the third branch, while sequenceType1 2 with sequenceType2 0 takes the last.
            sequenceType1 == 0 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }

            sequenceType1 == 1 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
            }

            sequenceType2 == 2 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
            }

            else -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166327,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166323,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }
        }

        // Indices 12 to 14 hold the sequenceType3 items, three in every branch.
        when (sequenceType3) {
            0 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }

            1 -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
            }

            else -> {
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166322,
                        2131166018
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166329,
                        2131166023
                    )
                )
                boxes.add(
                    TimedItem(
                        6000L,
                        2131166326,
                        2131166021
                    )
                )
            }
        }
        // Durations fall in three steps: indices 0 to 4 keep 6000, 5 to 9 get 4800, and 10 to 14
        // get 3800. Index 10 ends at 3800 because the second loop runs after the first and
        // overwrites it.
        for (i in 5 until 11) {
            boxes[i].duration = 4800L
        }
        for (i in 10 until 15) {
            boxes[i].duration = 3800L
        }
        boxImages = boxes
        // Clearing isFinished lets scheduleNextCheck and onResume schedule items again for the new
        // round.
        isFinished = false
    }



    fun getStartScore(): Int = 0
    fun getStartStreak(): Int = 0

    /**
     * The base class runs ten rounds, and onBoxTapped completes the level only on the last one.
     */
    override fun roundsCount(): Int = 10



    /**
     * Animations stop before the base class handles the wrong answer, so no item keeps flying.
     */
    override fun onWrongAnswer() {
        (view as MultitaskingLevel1Fragment_3).cancelAnimations()
        super.onWrongAnswer()
    }

    /**
     * Besides the base reset, animations are cancelled and box images are cleared. onContinue
     * relies on this before it sends the next item.
     */
    override fun resetState() {
        super.resetState()
        (view as MultitaskingLevel1Fragment_3).also {
            it.cancelAnimations()
            it.clearImages()
        }
    }

    /**
     * Level 1 also shows a 4-second timer. The first item is scheduled only after the boxes have
     * their images.
     */
    override fun start() {
        super.start()
        (view as MultitaskingLevel1Fragment_3).showTitle()
        if (level == 1) {
            (view as BaseLevelFragment<*>).showTimerSeconds(4)
        }

        for ((index, image) in listOf(2131166023, 2131166021, 2131166018).withIndex()) {
                (view as MultitaskingLevel1Fragment_3).also {
                    // index + 1 maps list positions 0, 1 and 2 to box1, box2 and box3.
                    when (index + 1) {
                        1 -> {
                            it.box1.setImageResource(image)
                        }
                        2 -> {
                            it.box2.setImageResource(image)
                        }
                        else -> {
                            it.box3.setImageResource(image)
                        }
                    }
                }

        }
        scheduleNextCheck()
    }

    /**
     * The level parameter shadows the presenter's level field, so the branch depends on the
     * caller's value. With 2, box 3 counts as a wrong answer, while boxes 1 and 2 post a
     * FlyAnimationRunnable given box + 1. With 3, every box posts one given box + 3. Any other
     * value is a wrong answer, and that box pulses without end.
     */
    fun animateBox(box: Int, finalX: Int, finalY: Int, imageId: Long, level: Int) {
        if (isPaused) return
        when (level) {
            2 -> {
                if(box==3) {
                    onWrongAnswer()
                    (view as MultitaskingLevel1Fragment_3).animateInfiniteBigPulse((view as MultitaskingLevel1Fragment_3).getViewByIndex(box))
                } else {
                    (view as MultitaskingLevel1Fragment_3).also { it.inflatedView!!.post(
                            FlyAnimationRunnable(
                                it, finalX, box + 1, finalY, imageId, 1, )
                        )
                    }
                }
            }
            3 -> {
                (view as MultitaskingLevel1Fragment_3).also {
                    it.inflatedView!!.post(
                        FlyAnimationRunnable(
                            it, finalX, box + 3, finalY, imageId, 1,
                        )
                    )
                }
            }
            else -> {
                onWrongAnswer()
                (view as MultitaskingLevel1Fragment_3).animateInfiniteBigPulse((view as MultitaskingLevel1Fragment_3).getViewByIndex(box))
            }
        }

        // isPaused is read again after the branch above. Only box 1 leads to the next item being
        // sent.
        if(box==1 && !isPaused) {
            showNextBox()
        }
    }

    /**
     * correctValues is an index into boxImages and into the fragment's image views. position is
     * the index of the view that pulses on a miss. A correct tap raises level. Once every item has
     * been sent (shownCount at 15), completeLevel runs only on the last round and nothing else
     * happens on other rounds. Before that, the tapped image fades out over 300 ms.
     */
    fun onBoxTapped(position: Int, correctValues: Int, tappedValue: Int) {
        if (isPaused) return
        println("Android onAnimationEndedOnGarage: $shownCount, $level")
        if (boxImages[correctValues].correctImage == tappedValue) {
            level++
            updateProgress()
            if (shownCount >= getTotalItems()) {
                if (isLastRound()) {
                    completeLevel()
                }
            } else {
                ObjectAnimator.ofFloat((view as MultitaskingLevel1Fragment_3).getImageViewByIndex(correctValues), "alpha", 1f, 0f).apply {
                    duration = 300
                    interpolator = AccelerateInterpolator()
                }.start()
            }
        } else {
            (view as MultitaskingLevel1Fragment_3).animateInfiniteBigPulse((view as MultitaskingLevel1Fragment_3).getViewByIndex(position))
            onWrongAnswer()
        }
    }

    /**
     * The timer is rescheduled only while the round is running: not paused, ready and not
     * finished.
     */
    override fun onResume() {
        super.onResume()
        if(isPaused || !isReady || isFinished) return
        scheduleNextCheck()
    }

    /**
     * Waits 4 seconds on the RxJava computation scheduler, then posts showNextBox to the
     * fragment's view so that it runs on the thread that owns the view. The subscription goes into
     * disposables, and errors are only printed. Returns at once when isFinished is set, as it is
     * after onContinue.
     */
    fun scheduleNextCheck() {
        if(isFinished) return
        val disposable = Completable.timer(4L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribe({
                (view as MultitaskingLevel1Fragment_3).inflatedView!!.post { showNextBox() }
            }, {
                it.printStackTrace()
            })
        disposables.add(disposable)
    }

    /**
     * Sends boxImages[shownCount] with its duration, then counts it. After index 14 has been sent,
     * shownCount is 15 and further calls do nothing. animateBox calls this again for box 1, which
     * chains the items.
     */
    fun showNextBox() {
        if (shownCount < getTotalItems()) {
            (view as MultitaskingLevel1Fragment_3).also { it.inflatedView!!.post(
                    FlyAnimationRunnable(
                        it, shownCount, 1, boxImages[shownCount].image, boxImages[shownCount].duration, 1, )
            ) }
            shownCount++
        }
    }

    /**
     * isFinished is set before resetState so that scheduleNextCheck stops scheduling. shownCount
     * takes the value of level, which each correct tap raised by one, so the sequence goes on from
     * that index: with level 6, boxImages[6] is sent next.
     */
    override fun onContinue() {
        isFinished = true
        resetState()
        shownCount = level
        (view as MultitaskingLevel1Fragment_3).onStartLevel()
        showNextBox()
    }

    /**
     * Index of the next item that showNextBox sends.
     */
    private var shownCount: Int = 1


    fun getTotalItems() = 15

}
