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
import app.memory.levels.StepConfig
import app.ui.util.RandomUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel20Fragment
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections

/**
 * Logique du niveau Mémoire 20.
 * - Gère les files des tuiles montrées/à trouver, le compteur de manches et les phases.
 * - Délègue l'affichage à la Fragment via `requireView()`.
 */
class MemoryLevel20Logic(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelConfig: StepConfig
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
    var gridColumns = 0
    var gridRows = 0
    var roundCounter = 0                 // compteur de manches
    var isSequenceShowing = false        // vrai pendant l'affichage de la séquence

    val shownTiles = ArrayDeque<Int>()  // ordre affichage
    val pendingTiles = ArrayDeque<Int>()  // ordre attendu utilisateur
    var isPlayerTurn = true             // true = phase d’entrée joueur

    val showDelayMs = 1_000L
    val flipDelayMs = 500L
    val bulbLightDurationMs = 90L

    /* ---------------------------------------------------------------------
     * WORKFLOW NIVEAU
     * --------------------------------------------------------------------- */
    /** Prépare un tour : choisit une grille selon le palier, remplit shownTiles/pendingTiles, reflète dans la vue. */
    override fun prepareRound() {
        // Only a player turn rebuilds the round. After onSaveMeConsumed, isPlayerTurn is false, so the
        // grid, both queues and roundCounter are kept, and only isSequenceShowing is reset below.
        if (isPlayerTurn) {
            super.prepareRound()

            // Stages 1 and 2 build identical lists. Stage 3 adds one more single tile, and stage 5
            // uses two random-tile groups plus two singles. Stage 4 and any stage outside 1..5
            // take both grid and tiles from levelConfig.buildPair().
            val pair = when (level) {
                1 -> {
                    val list = arrayListOf<Int>()
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    // Single tiles are drawn independently, so one may repeat a tile already in
                    // the list.
                    list.add(RandomUtils.nextInt(0, 8))
                    IntPair(levelConfig.items, list)
                }

                2 -> {
                    val list = arrayListOf<Int>()
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    list.add(RandomUtils.nextInt(0, 8))
                    IntPair(levelConfig.items, list)
                }

                3 -> {
                    val list = arrayListOf<Int>()
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    list.add(RandomUtils.nextInt(0, 8))
                    list.add(RandomUtils.nextInt(0, 8))
                    IntPair(levelConfig.items, list)
                }

                4 -> {
                    levelConfig.buildPair()
                }

                5 -> {
                    val list = arrayListOf<Int>()
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    GridBuilder.addGridRange(0, 8, 0, 8, list)
                    list.add(RandomUtils.nextInt(0, 8))
                    list.add(RandomUtils.nextInt(0, 8))
                    IntPair(levelConfig.items, list)
                }

                else -> {
                    levelConfig.buildPair()
                }
            }
            /* Dimensions de la grille */
            gridColumns = pair.first[0]
            // first[0] is the column count and first[1] the row count; revealCardDelayed receives
            // them as rows, then columns.
            gridRows = pair.first[1]

            /* Mélange l’ordre, alimente les deux files (affichage et attendu) */
            val list = pair.second
            // The shuffle reorders pair.second in place. Both queues then get the same sequence,
            // so the order shown is exactly the order the player must repeat.
            Collections.shuffle(list)
            shownTiles.clear()
            pendingTiles.clear()
            for (zone in list) {
                shownTiles.add(zone)
                pendingTiles.add(zone)
            }

            // Identity order: bulb1 gets tag 0 through bulb9 tag 8, never shuffled.
            val bulbOrderAll = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8)

            /* Assigne les tags d’ordre des ampoules */
            val b = (requireView() as MemoryLevel20Fragment)
            b.bulb1.tag = bulbOrderAll[0]
            b.bulb2.tag = bulbOrderAll[1]
            b.bulb3.tag = bulbOrderAll[2]
            b.bulb4.tag = bulbOrderAll[3]
            b.bulb5.tag = bulbOrderAll[4]
            b.bulb6.tag = bulbOrderAll[5]
            b.bulb7.tag = bulbOrderAll[6]
            b.bulb8.tag = bulbOrderAll[7]
            b.bulb9.tag = bulbOrderAll[8]

            (requireView() as MemoryLevel20Fragment).sequenceId = ++roundCounter
        }
        // Cleared on every call, even when the round is not rebuilt. roundCounter is
        // pre-incremented into sequenceId above, so the first round is 1.
        isSequenceShowing = false
    }

    /** Affiche la tuile en tête de shownTiles (flip court puis pause). */
    override fun useHint() {
        // Peeks without removing; only pendingTiles is consumed, by onLevelPrepared.
        super.useHint()

        isSequenceShowing = true

        (requireView() as MemoryLevel20Fragment).let { f ->
            val zoneId = shownTiles.peekFirst()
            f.revealCardDelayed(roundCounter, zoneId, gridRows, gridColumns, flipDelayMs, showDelayMs)
        }
    }

    /** Passe à la saisie joueur et révèle la prochaine tuile attendue ; hors phase joueur, affiche l’échec. */
    override fun onLevelPrepared() {
        if (isPlayerTurn) {
            mediaRepository.playClickMusic()
            (requireView() as BaseLevelFragment<*>).disableHintButton()
            (requireView() as MemoryLevel20Fragment).animateAskText(R.string.repeat_pattern)
            (requireView() as BaseLevelFragment<*>).onClearAnimations()
            (requireView() as MemoryLevel20Fragment).setBulbColorFilter(gridRows)

            // Each tap removes the next expected tile. Its reveal waits 1200 + flipDelayMs = 1700
            // ms instead of the 500 ms used when showing.
            val tag = pendingTiles.pollFirst()
            (requireView() as MemoryLevel20Fragment).revealCardDelayed(roundCounter, tag, gridRows, gridColumns, 1200 + flipDelayMs, showDelayMs)
        } else {
            // Outside the player phase a tap shows failure feedback instead of advancing.
            showFailure()
        }
    }

    /**
     * The end of a tile's flash (LevelCallbackTask 8): the next bulb of the sequence flashes; after
     * the last one the level turns to the answer phase. A hint's replay ends here too and only
     * frees the taps again.
     */
    fun onBulbFlashed() {
        if (isSequenceShowing) { isSequenceShowing = false; return }
        val next = pendingTiles.pollFirst()
        if (next != null) (requireView() as MemoryLevel20Fragment).revealCardDelayed(roundCounter, next, gridRows, gridColumns, flipDelayMs, showDelayMs)
        else if (isPlayerTurn) { isPlayerTurn = false; (requireView() as BaseLevelFragment<*>).startLayoutAnimateToOut() }
    }

    /** Réactive la phase joueur puis relance le niveau. */
    override fun onRoundStartInternal() {
        // Set before super.onRoundStartInternal() so that a prepareRound reached from it rebuilds the round
        // rather than skipping.
        isPlayerTurn = true
        super.onRoundStartInternal()
    }

    /** Feedback “échec” : fond d’ampoules + question animée. */
    fun showFailure() {
        (requireView() as MemoryLevel20Fragment).animateAskText(R.string.wrong_pattern)
        (requireView() as MemoryLevel20Fragment).setBulbColorFilter(gridRows)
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
        // Unlike onRoundStartInternal, this is set after super.resetState(), so code run by super still
        // sees the previous phase.
        isPlayerTurn = true
        (requireView() as MemoryLevel20Fragment).sequenceId++
    }

    /**
     * sequenceId is bumped here and on resume without touching roundCounter, so it moves ahead of
     * the round value passed to revealCardDelayed.
     */
    override fun restart() {
        super.restart()
        (requireView() as MemoryLevel20Fragment).sequenceId++
    }
}
