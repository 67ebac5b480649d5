/*
 * Runs a timed level in which four ball images receive distinct fill ratios and slide in one after
 * another, and the largest ratio is the answer. prepareInBackground draws four different values
 * from a per-level set and sets a speed factor. onLevelPrepared tags each ball view with its ratio
 * and posts a SlideInRunnable whose delay and duration are random fractions of that factor.
 * useHint uses maxRatio and the view tags to hide two of the three wrong balls.
 */
package app.accuracy

import net.selvovex.smarter.R

import android.view.View
import android.widget.ImageView
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.BallLevelFragment
import app.levels2.SlideInRunnable
import net.selvovex.business.application.repository.media.MediaRepository
import java.util.Collections

/**
 * 4 balls with different fill ratios. Identify the most filled one.
 */
class FlashRevealLevel(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * The four ratios are fractions between 0 and 1, written by prepareInBackground and read when
     * the balls are tagged and animated.
     */
    private var firstBallRatio = 0f
    /**
     * Reset to false at the start of every preparation.
     */
    var pending = false
    /**
     * Extra wait added before every ball's reveal. It is recomputed on each onLevelPrepared call.
     */
    var startDelay = 0L
    // Set by BallLevelFragment; nothing in the tree reads it yet.
    var customDurationEnabled = false
    /**
     * The largest of the four ratios. useHint matches it against view tags to find the correct
     * ball.
     */
    var maxRatio = 0f

    val startLevel: Int
        get() = 1
    /**
     * Five rounds are reported, although prepareInBackground also defines levels 6 and 7.
     */
    override fun roundsCount(): Int = 5

    private var thirdBallRatio: Float = 0f
    private var secondBallRatio: Float = 0f
    private var fourthBallRatio: Float = 0f
    /**
     * Base time in milliseconds that scales every delay and duration. Smaller values at higher
     * levels make the balls appear faster.
     */
    private var mSpeedModifier = 0L

    val previewCount: Int
        get() = 4

    /**
     * Each branch shuffles a small set of distinct integers and takes the first four, so no two
     * balls share a ratio. A level outside 1 to 7 leaves the ratios and speed from the previous
     * call untouched.
     */
    override fun prepareInBackground() {
        pending = false

        if (level == 1) {
            val listRandom = mutableListOf<Int>()
            // Five candidates, 4 to 8, are divided by 10, giving ratios between 0.4 and 0.8 with
            // one value left out.
            for (i in 4..8) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 10f
            secondBallRatio = listRandom[1] / 10f
            thirdBallRatio = listRandom[2] / 10f
            fourthBallRatio = listRandom[3] / 10f
            mSpeedModifier = 1300L
        } else if (level == 2) {
            val listRandom = mutableListOf<Int>()
            val start = 40
            val end = 70
            // Stepping by 7 yields 40, 47, 54, 61 and 68, so four of these five are used.
            for (i in start..end step 7) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 1000L
        } else if (level == 3) {
            val listRandom = mutableListOf<Int>()
            val start = 50
            val end = 70
            // Stepping by 4 yields six values, 50 to 70, so two are left out.
            for (i in start..end step 4) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 700L
        } else if (level == 4) {
            val listRandom = mutableListOf<Int>()
            val start = 60
            val end = 70
            // Stepping by 3 yields exactly 60, 63, 66 and 69, so all four are always used and only
            // their order changes.
            for (i in start..end step 3) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 600L
        } else if (level == 5) {
            val listRandom = mutableListOf<Int>()
            val start = 45
            val end = 55
            // Stepping by 3 from 45 stops at 54, because 57 exceeds the end. That gives exactly
            // four values, 0.45 to 0.54.
            for (i in start..end step 3) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 500L
        } else if (level == 6) {
            val listRandom = mutableListOf<Int>()
            val start = 60
            val end = 68
            // Five values, 60 to 68 in steps of 2, with gaps of only 0.02 between ratios.
            for (i in start..end step 2) {
                listRandom.add(i)
            }

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 500L
        } else if (level == 7) {
            val listRandom = mutableListOf<Int>()
            // A fixed set of four values, so only the order is random.
            listRandom.add(80)
            listRandom.add(82)
            listRandom.add(84)
            listRandom.add(86)

            Collections.shuffle(listRandom)

            firstBallRatio = listRandom[0] / 100f
            secondBallRatio = listRandom[1] / 100f
            thirdBallRatio = listRandom[2] / 100f
            fourthBallRatio = listRandom[3] / 100f
            mSpeedModifier = 500L
        }

        // the fullest ball is the one to find
        maxRatio = Math.max(Math.max(firstBallRatio, secondBallRatio), Math.max(thirdBallRatio, fourthBallRatio))
    }

    /**
     * Level 1 adds a 2000 ms lead-in, matching the two-second timer shown. Each ball's reveal is
     * then scheduled within a non-overlapping window.
     */
    override fun onLevelPrepared() {

        val ballLevelFragment = requireView() as BallLevelFragment
        ballLevelFragment.disableHintButton()
        ballLevelFragment.onLevelReset()
        ballLevelFragment.animateAskText(R.string.twentynine)

        startDelay = 0L
        if (level == 1) {
            startDelay = 2000L
            ballLevelFragment.showTimerSeconds(2)
        }
        run {
            val ratio = firstBallRatio
            // The delay is startDelay plus 0.30 to 0.90 times the speed factor. At level 1 that is
            // 2000 + 390 to 1170 ms. Later balls use windows of 1.50 to 1.90, 2.00 to 2.20 and
            // 3.00 to 3.50, so the balls appear in order from 1 to 4.
            val pendingDelay = startDelay + (randomRatio(30, 90) * mSpeedModifier).toLong()
            // The duration is 0.90 to 1.10 times the speed factor; at level 1 that is about 1170
            // to 1430 ms.
            val duration = (randomRatio(90, 110) * mSpeedModifier).toLong()
            // The ratio is stored as a boxed Float tag, which useHint later compares with
            // maxRatio.
            ballLevelFragment.ball1_imageView.also { it.tag = ratio }.clearAnimation()
            // Any animation left over from the previous round is cleared before the new one is
            // queued.
            ballLevelFragment.ball1_imageView.animate().cancel()
            // The runnable is posted to the view's message queue rather than run immediately. The
            // final Int argument differs for each ball (3, 2, 0, 1).
            ballLevelFragment.ball1_imageView.post(SlideInRunnable(ballLevelFragment, ratio, pendingDelay, duration, 3))
        }

        run {
            val ratio = secondBallRatio
            val pendingDelay = startDelay + (randomRatio(150, 190) * mSpeedModifier).toLong()
            val duration = (randomRatio(90, 110) * mSpeedModifier).toLong()
            ballLevelFragment.ball2_imageView.also { it.tag = ratio }.clearAnimation()
            ballLevelFragment.ball2_imageView.animate().cancel()
            ballLevelFragment.ball2_imageView.post(SlideInRunnable(ballLevelFragment, ratio, pendingDelay, duration, 2))
        }

        run {
            val ratio = thirdBallRatio
            val pendingDelay = startDelay + (randomRatio(200, 220) * mSpeedModifier).toLong()
            val duration = (randomRatio(90, 110) * mSpeedModifier).toLong()
            ballLevelFragment.ball3_imageView.also { it.tag = ratio }.clearAnimation()
            ballLevelFragment.ball3_imageView.animate().cancel()
            ballLevelFragment.ball3_imageView.post(SlideInRunnable(ballLevelFragment, ratio, pendingDelay, duration, 0))
        }

        run {
            val ratio = fourthBallRatio
            val pendingDelay = startDelay + (randomRatio(300, 350) * mSpeedModifier).toLong()
            val duration = (randomRatio(90, 110) * mSpeedModifier).toLong()
            ballLevelFragment.ball4_imageView.also { it.tag = ratio }.clearAnimation()
            ballLevelFragment.ball4_imageView.animate().cancel()
            ballLevelFragment.ball4_imageView.post(SlideInRunnable(ballLevelFragment, ratio, pendingDelay, duration, 1))
        }
    }

    /**
     * Leaves the correct ball and one randomly chosen wrong ball visible, and hides the other two.
     */
    override fun useHint() {
        super.useHint()

        val ballLevelFragment = requireView() as BallLevelFragment

        val originalRatio = maxRatio

        val shuffledBalls = ArrayList<ImageView>()
        shuffledBalls.add(ballLevelFragment.ball1_imageView)
        shuffledBalls.add(ballLevelFragment.ball2_imageView)
        shuffledBalls.add(ballLevelFragment.ball3_imageView)
        shuffledBalls.add(ballLevelFragment.ball4_imageView)

        // Shuffling decides which wrong ball survives.
        Collections.shuffle(shuffledBalls)

        var appealsKept = 0

        for (appeal in shuffledBalls) {

            // The tag is compared by value with maxRatio. Only the ball whose tag equals maxRatio
            // is skipped, because ratios are distinct.
            if (appeal.tag != originalRatio) {

                // One wrong ball stays visible, the others are hidden
                if (appealsKept < 1) {
                    appealsKept++
                } else {
                    // Every wrong ball after the first is hidden. With three wrong balls, two
                    // become invisible.
                    appeal.visibility = View.INVISIBLE
                }
            }
        }


    }

    /**
     * Turns an integer percent range into a fraction. For example, randomRatio(30, 90) yields a
     * value between 0.30 and 0.90.
     */
    private fun randomRatio(from: Int, to: Int): Float = randomInRange(from, to) / 100f
}
