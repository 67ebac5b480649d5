package app.game.levels2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.memory.levels.TileSetBuilder
import app.ui.util.RandomUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel25Fragment
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections

/**
 * Logique du niveau Mémoire 25.
 * - Gère les files des tuiles montrées/à trouver, le compteur de manches et les phases.
 * - Délègue l'affichage à la Fragment via `requireView()`.
 */

class MemoryLevel25Logic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelConfig: TileSetBuilder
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

    /* ---------------------------------------------------------------------
     * CONFIGURATION NIVEAU
     * --------------------------------------------------------------------- */
    override val roundLimit = 20
    override val maxMistakes = 3
    override val stageCount = 5

    /* ---------------------------------------------------------------------
     * ÉTAT INTERNE
     * --------------------------------------------------------------------- */
    var gridColumns = 0
    var gridRows = 0
    var roundCounter = 0                 // compteur de manches
    var isSequenceShowing = false        // vrai pendant l'affichage de la séquence

    val shownTiles = ArrayDeque<Int>()  // ordre affichage
    val pendingTiles = ArrayDeque<Int>()  // ordre attendu utilisateur
    var isPlayerTurn = true             // true = phase d’entrée joueur

    val showDelayMs = 1_000L
    val flipDelayMs = 500L
    val hintDelayMs = 90L

    init {
        hasTimer = true
        hasHints = true
        initialCounter = 0
    }

    /* ---------------------------------------------------------------------
     * WORKFLOW NIVEAU
     * --------------------------------------------------------------------- */
    /** Prépare un tour : choisit une grille selon le palier, remplit shownTiles/pendingTiles, reflète dans la vue. */
    override fun setUpRound() {
        // Only a player turn rebuilds the round. After onTimeUp, the grid, both queues and
        // roundCounter are kept, and only isSequenceShowing is reset below.
        if (isPlayerTurn) {
            super.setUpRound()

            // Stages 1 and 2 take grid and tiles from buildGridPairA and buildGridPairB, and stage
            // 4 reuses buildGridPairB. Stage 3 uses three random-tile groups plus two singles, and
            // stage 5 three groups plus one. Stages outside 1..5 fall back to buildGridPairA.
            val pair = when (stage) {
                1 -> {
                    levelConfig.buildGridPairA()
                }

                2 -> {
                    levelConfig.buildGridPairB()
                }

                3 -> {
                    val list = arrayListOf<Int>()
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    // Single tiles are drawn independently, so one may repeat a tile already in
                    // the list.
                    list.add(RandomUtils.nextInt(0, 11))
                    list.add(RandomUtils.nextInt(0, 11))
                    IntPair(levelConfig.limits, list)
                }

                4 -> {
                    levelConfig.buildGridPairB()
                }

                5 -> {
                    val list = arrayListOf<Int>()
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    CardLevelView.addRandomTiles(0, 11, 0, 11, list)
                    list.add(RandomUtils.nextInt(0, 11))
                    IntPair(levelConfig.limits, list)
                }

                else -> {
                    levelConfig.buildGridPairA()
                }
            }

            /* Dimensions de la grille */
            gridColumns = pair.first[0]
            // first[0] is the column count and first[1] the row count; scheduleReveal receives
            // them as rows, then columns.
            gridRows = pair.first[1]

            /* Mélange l’ordre, alimente les deux files (affichage et attendu) */
            val list = pair.second
            // The shuffle reorders pair.second in place. Both queues then get the same sequence,
            // so the order shown is the order the player must repeat.
            Collections.shuffle(list)
            shownTiles.clear()
            pendingTiles.clear()
            for (zone in list) {
                shownTiles.add(zone)
                pendingTiles.add(zone)
            }

            // Identity order: bulb1 gets tag 0 through bulb12 tag 11, never shuffled.
            val bulbOrderAll = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

            /* Assigne les tags d’ordre des ampoules */
            val b = (requireView() as MemoryLevel25Fragment)
            b.bulb1.tag = bulbOrderAll[0]
            b.bulb2.tag = bulbOrderAll[1]
            b.bulb3.tag = bulbOrderAll[2]
            b.bulb4.tag = bulbOrderAll[3]
            b.bulb5.tag = bulbOrderAll[4]
            b.bulb6.tag = bulbOrderAll[5]
            b.bulb7.tag = bulbOrderAll[6]
            b.bulb8.tag = bulbOrderAll[7]
            b.bulb9.tag = bulbOrderAll[8]
            b.bulb10.tag = bulbOrderAll[9]
            b.bulb11.tag = bulbOrderAll[10]
            b.bulb12.tag = bulbOrderAll[11]

            (requireView() as MemoryLevel25Fragment).currentRound = ++roundCounter
        }
        // Cleared on every call, even when the round is not rebuilt. roundCounter is
        // pre-incremented into currentRound above, so the first round is 1.
        isSequenceShowing = false
    }

    /** Affiche la tuile en tête de shownTiles (flip court puis pause). */
    override fun showNextTile() {
        // Peeks without removing; only pendingTiles is consumed, by onTileTapped.
        super.showNextTile()

        isSequenceShowing = true

        (requireView() as MemoryLevel25Fragment).let { f ->
            val zoneId = shownTiles.peekFirst()
            f.scheduleReveal(roundCounter, zoneId, gridRows, gridColumns, flipDelayMs, showDelayMs)
        }
    }

    /** Passe à la saisie joueur et révèle la prochaine tuile attendue ; hors phase joueur, affiche l’échec. */
    override fun onTileTapped() {
        if (isPlayerTurn) {
            haptics.perform()
            (requireView() as BaseLevelFragment<*>).disableHintButton()
            (requireView() as MemoryLevel25Fragment).animateAskText(R.string.repeat_pattern)
            (requireView() as BaseLevelFragment<*>).resetBoard()
            (requireView() as MemoryLevel25Fragment).setAllBulbsColor(gridRows)

            // Each tap removes the next expected tile. Its reveal waits 1200 + flipDelayMs = 1700
            // ms instead of 500 ms.
            val tag = pendingTiles.pollFirst()
            (requireView() as MemoryLevel25Fragment).scheduleReveal(roundCounter, tag, gridRows, gridColumns, 1200 + flipDelayMs, showDelayMs)
        } else {
            // Outside the player phase a tap shows failure feedback instead of advancing.
            showFailure()
        }
    }

    /** Réactive la phase joueur puis relance le niveau. */
    override fun onRestart() {
        // Set before super.onRestart() so that a setUpRound reached from it rebuilds the round.
        isPlayerTurn = true
        super.onRestart()
    }

    /** Feedback “échec” : fond d’ampoules + question animée. */
    fun showFailure() {
        (requireView() as MemoryLevel25Fragment).animateAskText(R.string.wrong_pattern)
        (requireView() as MemoryLevel25Fragment).setAllBulbsColor(gridRows)
        (requireView() as BaseLevelFragment<*>).enableHintButton()
    }

    /** Temps écoulé : quitte la phase joueur et affiche l’échec. */
    override fun onTimeUp() {
        stopTimer()
        (requireView() as BaseLevelFragment<*>).resetBoard()
        // Makes later taps show failure and stops setUpRound from building a round until onRestart
        // or onResumeLevel sets it back.
        isPlayerTurn = false

        // lastClickTime lives on ClickThrottle rather than on this level, so zeroing it applies to
        // every user of ClickThrottle.
        ClickThrottle.lastClickTime = 0L

        showFailure()
    }

    override fun onResumeLevel() {
        super.onResumeLevel()
        // Set after super.onResumeLevel(), so code run by super still sees the previous phase.
        isPlayerTurn = true
        (requireView() as MemoryLevel25Fragment).currentRound++
    }

    /**
     * currentRound is bumped here and on resume without touching roundCounter, so it moves ahead
     * of the round value passed to scheduleReveal.
     */
    override fun onHintUsed() {
        super.onHintUsed()
        (requireView() as MemoryLevel25Fragment).currentRound++
    }
}
