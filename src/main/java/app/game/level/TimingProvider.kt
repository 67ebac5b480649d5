package app.game.level

import net.selvovex.entities.levels.RPairDouble

/**
 * Timings of a stop-the-timer level (TimingLevelFragment): for a level, the time limit and the
 * total duration in milliseconds.
 */
interface TimingProvider {

    fun createTiming(level: Int): RPairDouble<Long, Long>
}
