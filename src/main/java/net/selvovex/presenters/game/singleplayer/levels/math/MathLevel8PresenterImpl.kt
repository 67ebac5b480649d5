/*
 * Builds a true equation from number and operator pieces, keeps its joined text as correctAnswer,
 * then shuffles the pieces for the view. Each rearrangement is joined back, split on "=", and both
 * sides are evaluated by MathExpressionCalculator. Any order whose two sides evaluate equal wins,
 * not only the generated one. values and correctAnswer are rebuilt every round by generateGame,
 * which must run before updateViewGeneratedGame.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MathLevel8PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                               localUserProfileFactory: LocalUserProfileFactory,
                               mediaRepository: MediaRepository,
                               cloudUserProfileFactory: CloudUserProfileFactory,
                               leaderboardFactory: LeaderboardFactory,
                               executionContext: ExecutionContext,
                               interstitialAdRepository: InterstitialAdRepository,
                               analyticsRepository: AnalyticsRepository,
                               private val mathExpressionCalculator: MathExpressionCalculator) :
        BaseLevelPresenterImpl<MathLevel8View>(levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            leaderboardFactory,
            cloudUserProfileFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository),
        MathLevel8Presenter {

    init {
        setPauseReadTextRounds(1)
    }

    /**
     * Pieces of the current equation: numbers from addValue and operators with surrounding spaces.
     */
    private val values = ArrayList<String>()
    /**
     * Equation in generated order, before the shuffle; used only for the failed text.
     */
    private var correctAnswer = ""

    override fun canUseHelpHints(): Boolean = false

    override fun onRearranged(items: List<String>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        val sb = StringBuilder()
        for (item in items) {
            sb.append(item)
        }
        // Writes the joined arrangement to standard output.
        println("Android: Math: $sb")
        // Both sides of the rearranged equation must evaluate to the same value
        val sides = sb.split("=")
        // The only "=" comes from the " = " piece. For example, [" 4 ", " + ", " 5 ", " = ", " 9
        // "] splits into " 4  +  5 " and "  9 ", which the calculator compares.
        if (mathExpressionCalculator.calculate(sides[0]) == mathExpressionCalculator.calculate(sides[1])) {
            onGameCorrect()
        } else {
            view.animateValidateWrong()
            onGameFailed()
        }
    }

    override fun generateGame() {
        values.clear()
        // Round 1 is a + b = sum. For example, 4 and 7 give " 4 ", " + ", " 7 ", " = ", "11".
        if (round == 1) {
            val number1 = randInt(3, 9)
            val number2 = randInt(3, 9)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" = ")
            addValue(number1 + number2)

        } else if (round == 2) {
            // Round 2 is a + b - c = result. For example, 20, 6 and 8 give 20 + 6 - 8 = 18.
            val number1 = randInt(15, 25)
            val number2 = randInt(5, 10)
            val number3 = randInt(5, 10)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" - ")
            addValue(number3)
            values.add(" = ")
            addValue(number1 + number2 - number3)

        } else {
            // Any round other than 1 and 2 is a + b = c + d, with d = a + b - c. The value d can
            // be zero or negative: 3, 3 and 9 give d = -3, added as " -3 ".
            val number1 = randInt(3, 9)
            val number2 = randInt(3, 9)
            val number3 = randInt(3, 9)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" = ")
            addValue(number3)
            values.add(" + ")
            addValue(number1 + number2 - number3)
        }

        // Built before the shuffle, so it keeps the generated, correct order.
        correctAnswer = ""
        for (value in this.values) {
            correctAnswer += value
        }
        Collections.shuffle(values)
    }

    private fun addValue(value: Int) {
        // Values below 10, including negatives, get a space on each side; larger values are added
        // as plain digits.
        if (value < 10) {
            values.add(" $value ")
        } else {
            values.add(value.toString())
        }
    }

    override fun updateViewGeneratedGame() {
        // The view receives the shuffled pieces.
        view.setValues(values)
        view.animateValidateIn()
    }

    override fun getFailedText(): String {
        // The view formats the failed text around the generated equation.
        return view.getFailedText(correctAnswer)
    }

    /**
     * Always 3 rounds, with no daily variant; zero hints matches canUseHelpHints returning false.
     */
    override fun getTotalRounds(): Int = 3
    override fun getMaxHintsPerRound(): Int = 0
    override fun getMaxHintsPerLevel(): Int = 0
}
