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
    val roundLimit = 20
    val maxMistakes = 3
    override fun roundsCount() = 5

    /* ---------------------------------------------------------------------
     * ÉTAT INTERNE
     * --------------------------------------------------------------------- */
    var highlightColor = 0
    var defaultColor = 0
    var roundCounter = 0                 // compteur de manches
    var isSequenceShowing = false        // vrai pendant l'affichage de la séquence

    val shownTiles = ArrayDeque<Int>()  // ordre affichage
    val pendingTiles = ArrayDeque<Int>()  // ordre attendu utilisateur
    var isPlayerTurn = true             // true = phase d’entrée joueur

    val showDelayMs = 1_000L
    val flipDelayMs = 500L
    val highlightDurationMs = 90L

    /* ---------------------------------------------------------------------
     * WORKFLOW NIVEAU
     * --------------------------------------------------------------------- */
    /** Prépare un tour : choisit une grille selon le palier, remplit shownTiles/pendingTiles, reflète dans la vue. */
    override fun prepareRound() {
        // Only a player turn rebuilds the round. After onSaveMeConsumed, the grid, both queues and
        // roundCounter are kept, and only isSequenceShowing is reset below.
        if (isPlayerTurn) {
            super.prepareRound()

            // Stages 1 and 2 take grid and tiles from buildGridPairA and buildGridPairB, and stage
            // 4 reuses buildGridPairB. Stage 3 uses three random-tile groups plus two singles, and
            // stage 5 three groups plus one. Stages outside 1..5 fall back to buildGridPairA.
            val pair = when (level) {
                1 -> {
                    levelConfig.buildGridPairA()
                }

                2 -> {
                    levelConfig.buildGridPairB()
                }

                3 -> {
                    val list = arrayListOf<Int>()
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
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
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
                    GridBuilder.addGridRange(0, 11, 0, 11, list)
                    list.add(RandomUtils.nextInt(0, 11))
                    IntPair(levelConfig.limits, list)
                }

                else -> {
                    levelConfig.buildGridPairA()
                }
            }

            /* Dimensions de la grille */
            highlightColor = pair.first[0]
            // first[0] is the column count and first[1] the row count; scheduleReveal receives
            // them as rows, then columns.
            defaultColor = pair.first[1]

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
    override fun useHint() {
        // Peeks without removing; only pendingTiles is consumed, by onLevelPrepared.
        super.useHint()

        isSequenceShowing = true

        (requireView() as MemoryLevel25Fragment).let { f ->
            val zoneId = shownTiles.peekFirst()
            f.scheduleReveal(roundCounter, zoneId, defaultColor, highlightColor, flipDelayMs, showDelayMs)
        }
    }

    /** Passe à la saisie joueur et révèle la prochaine tuile attendue ; hors phase joueur, affiche l’échec. */
    override fun onLevelPrepared() {
        if (isPlayerTurn) {
            mediaRepository.playClickMusic()
            (requireView() as BaseLevelFragment<*>).disableHintButton()
            (requireView() as MemoryLevel25Fragment).animateAskText(R.string.repeat_pattern)
            (requireView() as BaseLevelFragment<*>).onClearAnimations()
            (requireView() as MemoryLevel25Fragment).setAllBulbsColor(defaultColor)

            // Each tap removes the next expected tile. Its reveal waits 1200 + flipDelayMs = 1700
            // ms instead of 500 ms.
            val tag = pendingTiles.pollFirst()
            (requireView() as MemoryLevel25Fragment).scheduleReveal(roundCounter, tag, defaultColor, highlightColor, 1200 + flipDelayMs, showDelayMs)
        } else {
            // Outside the player phase a tap shows failure feedback instead of advancing.
            showFailure()
        }
    }

    /**
     * The end of a bulb's flash (MemoryLevel25Fragment.scheduleReveal): the next bulb of the sequence flashes; after
     * the last one the level turns to the answer phase. A hint's replay ends here too and only
     * frees the taps again.
     */
    fun onBulbFlashed() {
        if (isSequenceShowing) { isSequenceShowing = false; return }
        val next = pendingTiles.pollFirst()
        if (next != null) (requireView() as MemoryLevel25Fragment).scheduleReveal(roundCounter, next, defaultColor, highlightColor, flipDelayMs, showDelayMs)
        else if (isPlayerTurn) { isPlayerTurn = false; (requireView() as BaseLevelFragment<*>).startLayoutAnimateToOut() }
    }

    /** Réactive la phase joueur puis relance le niveau. */
    override fun onRoundStartInternal() {
        // Set before super.onRoundStartInternal() so that a prepareRound reached from it rebuilds the round.
        isPlayerTurn = true
        super.onRoundStartInternal()
    }

    /** Feedback “échec” : fond d’ampoules + question animée. */
    fun showFailure() {
        (requireView() as MemoryLevel25Fragment).animateAskText(R.string.wrong_pattern)
        (requireView() as MemoryLevel25Fragment).setAllBulbsColor(defaultColor)
        (requireView() as BaseLevelFragment<*>).enableHintButton()
    }

    /** Temps écoulé : quitte la phase joueur et affiche l’échec. */
    override fun onSaveMeConsumed() {
        super.onSaveMeConsumed()
        (requireView() as BaseLevelFragment<*>).onClearAnimations()
        // Makes later taps show failure and stops prepareRound from building a round until onRoundStartInternal
        // or resetState sets it back.
        isPlayerTurn = false

        // lastClickTime lives on ClickThrottle rather than on this level, so zeroing it applies to
        // every user of ClickThrottle.
        ClickThrottle.lastClickTime = 0L

        showFailure()
    }

    override fun resetState() {
        super.resetState()
        // Set after super.resetState(), so code run by super still sees the previous phase.
        isPlayerTurn = true
        (requireView() as MemoryLevel25Fragment).currentRound++
    }

    /**
     * currentRound is bumped here and on resume without touching roundCounter, so it moves ahead
     * of the round value passed to scheduleReveal.
     */
    override fun restart() {
        super.restart()
        (requireView() as MemoryLevel25Fragment).currentRound++
    }
}
