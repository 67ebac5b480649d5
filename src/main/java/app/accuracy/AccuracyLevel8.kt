/*
 * Runs a comparison level that draws five lines with random factors and asks the player which line
 * has the smallest factor. prepareInBackground picks five distinct factors from a range that
 * depends on levelNumber and stores their minimum. onLevelPrepared then gives each factor and a
 * colour to one of five line views on the screen, and useHint later reads the factors back from
 * those views. The five factor fields and minFactor are the state shared by these steps, so
 * prepareInBackground must run before either of the other two.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel8(
    executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository, mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * Fixed limits for this level: five stars and one hint.
     */
    val starLimit: Int
        get() = 5
    val hintLimit: Int
        get() = 1
    val typeCount: Int
        get() = 3
    /**
     * Rounds follow typeCount, so the presenter reports three rounds, and changing typeCount
     * changes the round count too.
     */
    override fun roundsCount(): Int = typeCount

    /** The level screen (Level12Fragment). */
    val view2: BaseLevelFragment<*>
        get() = screen()

    /**
     * Filled by prepareInBackground and given to the line views in order: the first factor goes to
     * accuracyLevel8LineView1 and the fifth to accuracyLevel8LineView5. They stay at 0.0 until
     * then, and a levelNumber outside 1 to 5 leaves them unchanged.
     */
    var firstFactor: Float = 0.0f
    var secondFactor: Float = 0.0f
    var thirdFactor: Float = 0.0f
    var fourthFactor: Float = 0.0f
    var fifthFactor: Float = 0.0f

    /**
     * Smallest of the five factors. useHint compares each line's factor against it with ==, so it
     * must be one of the five exact values and not a rounded copy.
     */
    var minFactor: Float = 0.0f

    override fun prepareInBackground() {
        // Each branch fills a list of candidate integers, shuffles it and takes the first five.
        // The five factors are therefore distinct and the minimum is unique. Dividing by 10 or 100
        // turns the candidates into fractions.
        when (levelNumber) {
            // The integers 1 to 8 give eight candidates, so factors range from 0.1 to 0.8.
            1 -> {
                val list = ArrayList<Number>()
                var i = 1
                while (i < 9) {
                    list.add(i)
                    i ++
                }
                list.shuffle()
                firstFactor = list[0].toFloat()/10.0f
                secondFactor = list[1].toFloat()/10.0f
                thirdFactor = list[2].toFloat()/10.0f
                fourthFactor = list[3].toFloat()/10.0f
                fifthFactor = list[4].toFloat()/10.0f


            }

            // The values 30, 35, ..., 60 give seven candidates, so factors range from 0.30 to 0.60
            // in steps of 0.05, half the spacing of level 1.
            2 -> {
                val list = ArrayList<Number>()
                for (i in 30..60 step 5) {
                    list.add(i)
                }
                list.shuffle()
                firstFactor = list[0].toFloat()/100.0f
                secondFactor = list[1].toFloat()/100.0f
                thirdFactor = list[2].toFloat()/100.0f
                fourthFactor = list[3].toFloat()/100.0f
                fifthFactor = list[4].toFloat()/100.0f
            }

            // The values 45, 48, ..., 75 give eleven candidates, so factors range from 0.45 to
            // 0.75 in steps of 0.03.
            3 -> {
                val list = ArrayList<Number>()
                for (i in 45..75 step 3) {
                    list.add(i)
                }

                list.shuffle()
                firstFactor = list[0].toFloat()/100.0f
                secondFactor = list[1].toFloat()/100.0f
                thirdFactor = list[2].toFloat()/100.0f
                fourthFactor = list[3].toFloat()/100.0f
                fifthFactor = list[4].toFloat()/100.0f
            }

            // The values 50, 53, ..., 68 give seven candidates, because the step of 3 never
            // reaches 70. Factors range from 0.50 to 0.68.
            4 -> {
                val list = ArrayList<Number>()
                for (i in 50..70 step 3) {
                    list.add(i)
                }

                list.shuffle()
                firstFactor = list[0].toFloat()/100.0f
                secondFactor = list[1].toFloat()/100.0f
                thirdFactor = list[2].toFloat()/100.0f
                fourthFactor = list[3].toFloat()/100.0f
                fifthFactor = list[4].toFloat()/100.0f
            }

            // The values 45, 47, ..., 59 give eight candidates, so factors range from 0.45 to 0.59
            // in steps of 0.02.
            5 -> {
                val list = ArrayList<Number>()
                for (i in 45..59 step 2) {
                    list.add(i)
                }

                list.shuffle()
                firstFactor = list[0].toFloat()/100.0f
                secondFactor = list[1].toFloat()/100.0f
                thirdFactor = list[2].toFloat()/100.0f
                fourthFactor = list[3].toFloat()/100.0f
                fifthFactor = list[4].toFloat()/100.0f
            }
        }

        // Takes the minimum pairwise over all five. For example, factors 0.55, 0.30, 0.45, 0.60,
        // 0.35 give min(min(0.30, 0.45), 0.35) = 0.30.
        minFactor = Math.min(
            Math.min(
                Math.min(firstFactor,secondFactor),
                Math.min(thirdFactor,fourthFactor)
            ),fifthFactor)
    }

    /**
     * Needs the level layout inflated, because inflatedView is forced with !! and throws if null,
     * and needs the factors already chosen. Each line view gets its factor and a different theme
     * colour, so the five lines can be told apart by colour.
     */
    override fun onLevelPrepared(){
        view2.animateAskTitle(StringResources.getString(R.string.which_line_has_the_smallest_factor))
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView1).setFactor(firstFactor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView1).setColor(ThemeResources.colorCardFront)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView2).setFactor(secondFactor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView2).setColor(ThemeResources.colorCardBack)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView3).setFactor(thirdFactor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView3).setColor(ThemeResources.defaultColor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView4).setFactor(fourthFactor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView4).setColor(ThemeResources.colorTextSecondary)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView5).setFactor(fifthFactor)
        view2.inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.accuracyLevel8LineView5).setColor(ThemeResources.colorButton)
    }

    // Hides up to two lines whose factor is not the smallest one
    override fun useHint(){
        // Runs the base hint handling before any line is hidden.
        super.useHint()
        // Every line is compared against this one snapshot of the minimum.
        val lowFactor = minFactor
        val inflatedView = view2.inflatedView!!
        val list = ArrayList<View>()
        list.add(inflatedView.findViewById<View>(R.id.accuracyLevel8LineView1))
        list.add(inflatedView.findViewById<View>(R.id.accuracyLevel8LineView2))
        list.add(inflatedView.findViewById<View>(R.id.accuracyLevel8LineView3))
        list.add(inflatedView.findViewById<View>(R.id.accuracyLevel8LineView4))
        list.add(inflatedView.findViewById<View>(R.id.accuracyLevel8LineView5))

        // Shuffling makes the choice of which non-smallest lines disappear random on each use,
        // instead of always the first ones in layout order.
        list.shuffle()
        // Counts down the lines still to hide. Starting at 2 leaves the smallest line and two
        // others visible.
        var listSize = 2
        for (i in list){
            // The cast requires all five ids to resolve to AccuracyLevel8LineView. The line with
            // the smallest factor is skipped, so it is never hidden.
            if((i as AccuracyLevel8LineView).getFactor() == lowFactor){
                continue
            }

            // View.INVISIBLE keeps the hidden line's layout space, so the lines that remain do not
            // move.
            listSize --
            i.setVisibility(View.INVISIBLE)
            if(listSize <= 0){
                break
            }
        }

    }




}
