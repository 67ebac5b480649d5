/*
 * Row holder that receives one level's progress data for display.
 */
package net.selvovex.presenters.categories

import net.selvovex.entities.levels.LevelProgressData

interface LevelProgressViewModel {
    fun bindLevelProgresData(levelProgressData: LevelProgressData, level: Int)
}
