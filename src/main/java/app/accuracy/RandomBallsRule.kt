/*
 * Runs a five-round level in which five ball views drop on screen under a prompt.
 * prepareInBackground picks five distinct values for the current level, shuffles them into angle1
 * to angle5 and sets a base duration. onLevelPrepared then tags each ball view with its value and
 * queues a BallDropRunnable whose delay and duration are scaled from that base. minAngle, computed
 * at the end of preparation, is what useHint uses to spare one ball, so preparation must come
 * before the hint.
 */
package app.accuracy

import android.view.View
import android.widget.ImageView
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.BallDropRunnable
import app.levels2.BallLevelFragment2
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R

class RandomBallsRule(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(schedulerProvider, interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUseCaseFactory,
    localUserProfileFactory) {

    /**
     * One value per ball, each a fraction from the current level's set, and also stored as that
     * ball's view tag.
     */
    var angle1: Float = 0.toFloat()
    var angle2: Float = 0.toFloat()
    var angle3: Float = 0.toFloat()
    var angle4: Float = 0.toFloat()
    var angle5: Float = 0.toFloat()
    var minAngle: Float = 0.toFloat()

    /**
     * Base time in milliseconds, shrinking from 1200 at level 1 to 400 at level 7; every ball
     * delay and duration is a percentage of it.
     */
    var durationMs: Long = 0L
    var pending: Boolean = false
    // Set by BallLevelFragment2; nothing in the tree reads it yet.
    var alternateMode = false

    override fun roundsCount(): Int = 5

    val layoutId: Int
        get() = 4

    val scoreValue: Int
        get() = 1

    override fun prepareInBackground() {

        // Levels outside 1 to 7 match no branch, so the angle fields and durationMs keep the
        // previous round's values.
        pending = false

        when (level) {
            1 -> {
                val list = ArrayList<Int>()
                for (value in 4..8) {
                    list.add(value)
                }

                list.shuffle()

                angle1 = list[0] / 10f
                angle2 = list[1] / 10f
                angle3 = list[2] / 10f
                angle4 = list[3] / 10f
                angle5 = list[4] / 10f

                durationMs = 1200
            }
            2 -> {
                val list = ArrayList<Int>()
                // This range yields six values (60, 65, ..., 85), so after shuffling one is left
                // out at random and only five reach the balls.
                for (value in 60..85 step 5) {
                    list.add(value)
                }

                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 800
            }
            3 -> {
                // Levels 3 to 7 use fixed sets of five distinct values, so shuffling only changes
                // which ball gets which value.
                val list = ArrayList<Int>().apply { add(55); add(58); add(60); add(62); add(64) }
                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 600
            }
            4 -> {
                val list = ArrayList<Int>().apply { add(30); add(34); add(35); add(36); add(37) }
                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 500
            }
            5 -> {
                val list = ArrayList<Int>().apply { add(50); add(53); add(55); add(56); add(57) }
                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 500
            }
            6 -> {
                val list = ArrayList<Int>().apply { add(60); add(63); add(65); add(66); add(67) }
                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 450
            }
            7 -> {
                val list = ArrayList<Int>().apply { add(80); add(82); add(84); add(86); add(88) }
                list.shuffle()

                angle1 = list[0] / 100f
                angle2 = list[1] / 100f
                angle3 = list[2] / 100f
                angle4 = list[3] / 100f
                angle5 = list[4] / 100f

                durationMs = 400
            }
        }


        // Each level's values are distinct, so exactly one ball carries minAngle.
        minAngle = minOf(angle1,angle2,angle3,angle4,angle5)
    }

    override fun onLevelPrepared() {
        val fragment = view as BallLevelFragment2
        fragment.disableHintButton()

        fragment.onLevelReset()
        fragment.animateAskText(R.string.accuracy21_tap_ball_low)


        // Delay windows rise ball by ball (30-90%, 150-190%, 200-220%, 300-350%, 350-420% of
        // durationMs), so the balls start roughly in order. At level 1, ball1 waits 360 to 1080 ms
        // and ball5 4200 to 5040 ms, and each fall lasts 90 to 110% of the base, 1080 to 1320 ms.
        val ball1Delay = (randomPercent(30, 90) * durationMs).toLong()
        val ball1Duration = (randomPercent(90, 110) * durationMs).toLong()
        // The tag holds the same Float as angle1, which useHint compares with minAngle.
        fragment.ball1_imageView.tag = angle1
        // Clears view animations and cancels any property animation left from the previous round
        // before the new drop is queued.
        fragment.ball1_imageView.clearAnimation()
        fragment.ball1_imageView.animate().cancel()
        // post queues the runnable on the view's message queue, so the drop starts on the UI
        // thread.
        fragment.ball1_imageView.post(BallDropRunnable(fragment, angle1, ball1Delay, ball1Duration, 4))

        val ball2Delay = (randomPercent(150, 190) * durationMs).toLong()
        val ball2Duration = (randomPercent(90, 110) * durationMs).toLong()
        fragment.ball2_imageView.tag = angle2
        fragment.ball2_imageView.clearAnimation()
        fragment.ball2_imageView.animate().cancel()
        fragment.ball2_imageView.post(BallDropRunnable(fragment, angle2, ball2Delay, ball2Duration, 1))

        val ball3Delay = (randomPercent(200, 220) * durationMs).toLong()
        val ball3Duration = (randomPercent(90, 110) * durationMs).toLong()
        fragment.ball3_imageView.tag = angle3
        fragment.ball3_imageView.clearAnimation()
        fragment.ball3_imageView.animate().cancel()
        fragment.ball3_imageView.post(BallDropRunnable(fragment, angle3, ball3Delay, ball3Duration, 2))

        val ball4Delay = (randomPercent(300, 350) * durationMs).toLong()
        val ball4Duration = (randomPercent(90, 110) * durationMs).toLong()
        fragment.ball4_imageView.tag = angle4
        fragment.ball4_imageView.clearAnimation()
        fragment.ball4_imageView.animate().cancel()
        fragment.ball4_imageView.post(BallDropRunnable(fragment, angle4, ball4Delay, ball4Duration, 3))

        val ball5Delay = (randomPercent(350, 420) * durationMs).toLong()
        val ball5Duration = (randomPercent(90, 110) * durationMs).toLong()
        fragment.ball5_imageView.tag = angle5
        fragment.ball5_imageView.clearAnimation()
        fragment.ball5_imageView.animate().cancel()
        fragment.ball5_imageView.post(BallDropRunnable(fragment, angle5, ball5Delay, ball5Duration, 0))
    }

    /**
     * Turns a percentage range into a multiplier; randomPercent(90, 110) gives about 0.9 to 1.1,
     * with bounds as randomInRange in the base class handles them.
     */
    fun randomPercent(minPercent: Int, maxPercent: Int): Float {
        return randomInRange(minPercent, maxPercent) / 100f
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as BallLevelFragment2
        val balls = arrayListOf<ImageView>(
            fragment.ball1_imageView,
            fragment.ball2_imageView,
            fragment.ball3_imageView,
            fragment.ball4_imageView,
            fragment.ball5_imageView
        )
        // Shuffling makes the extra ball left visible a random one each time.
        balls.shuffle()

        // hides three random balls, never the one tagged with the smallest value
        var ballsToHide = 3
        // The ball matching minAngle is skipped and the first three others are hidden, so two
        // balls stay visible. With values 0.55, 0.58, 0.60, 0.62 and 0.64, the 0.55 ball stays,
        // along with one random ball from the other four.
        for (ball in balls) {
            // Kotlin == calls equals, so the boxed Float tag matches minAngle by value.
            if (ball.tag == minAngle) {
                continue
            }
            ballsToHide--
            ball.visibility = View.INVISIBLE
            if (ballsToHide <= 0) {
                break
            }
        }
    }

}
