/*
 * Builds a short arithmetic equation as number and operator tiles, lets the player reorder them,
 * and accepts any order whose two sides evaluate equal. generateGame fills values with a true
 * equation for the current round, copies its text into correctAnswer, then shuffles values in
 * place. updateViewGeneratedGame hands that same list to the view, so generation must come first.
 * onRearranged joins the player's order, splits it at the equals sign and compares both sides
 * through MathExpressionCalculator. getFailedText shows the generated order.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MathLevel20PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val mathExpressionCalculator: MathExpressionCalculator
) : BaseLevelPresenterImpl<MathLevel20View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository
), MathLevel20Presenter {


    /**
     * Tiles of the current round; generateGame refills it each round, and the view is given this
     * same list object.
     */
    private val values = mutableListOf<String>()

    /**
     * The equation text in generated order, built before the shuffle so the failure text can show
     * it.
     */
    private var correctAnswer: String = ""

    init {
        pauseReadTextRounds = 1
    }

    override fun onRearranged(items: List<String>) {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        val sb = StringBuilder()
        items.forEach {
            sb.append(it)
        }

        // Every generated list holds exactly one " = " tile, so any reordering still splits into a
        // left and a right part.
        val split = sb.split("=")
        val expressionToLeft = mathExpressionCalculator.calculate(split[0])
        val expressionToRight = mathExpressionCalculator.calculate(split[1])

        // Only the computed values are compared, so an order other than the generated one also
        // counts as correct, such as swapped addends.
        if (expressionToLeft == expressionToRight) {
            onGameCorrect()
        } else {
            view.animateValidateWrong()
            onGameFailed()
        }
    }

    override fun generateGame() {
        values.clear()
        if (round == 1) {
            val number1 = randInt(3, 9)
            val number2 = randInt(3, 9)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" = ")
            // For 4 and 7 the tiles are " 4 ", " + ", " 7 ", " = " and "11".
            addValue(number1 + number2)
        } else if (round == 2) {
            val number1 = randInt(45, 65)
            val number2 = randInt(7, 13)
            val number3 = randInt(7, 13)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" - ")
            addValue(number3)
            values.add(" = ")
            addValue(number1 + number2 - number3)
        } else {
            val number1 = randInt(3, 9)
            val number2 = randInt(3, 9)
            val number3 = randInt(3, 9)
            addValue(number1)
            values.add(" + ")
            addValue(number2)
            values.add(" = ")
            addValue(number3)
            values.add(" + ")
            // The last tile balances the equation. For 8, 6 and 5 it is 9, giving 8 + 6 = 5 + 9.
            // It drops below zero when number3 exceeds the sum, as in 3 + 3 = 9 + -3.
            addValue(number1 + number2 - number3)
        }

        correctAnswer = ""
        for (s in values) {
            correctAnswer += s
        }
        // This runs only after correctAnswer is built; the shuffle may leave the generated order
        // unchanged.
        values.shuffle()
    }

    private fun addValue(value: Int) {
        // Values below 10 get a space on each side so they stand apart from neighbouring tiles in
        // the joined text; larger values are added bare.
        if (value < 10) {
            values.add(" $value ")
        } else {
            values.add(value.toString())
        }
    }

    override fun updateViewGeneratedGame() {
        view.setValues(values)
        view.animateValidateIn()
    }

    override fun getFailedText(): String {
        return view.getFailedText(correctAnswer)
    }

    override fun canUseHelpHints() = false

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun getMaxHintsPerLevel(): Int {
        return 0
    }

    override fun getMaxHintsPerRound(): Int {
        return 0
    }
}
