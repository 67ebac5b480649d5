/*
 * Converts a stored level progress row into a LevelProgressData, passing all eight fields in the
 * same order, shouldUpload included; LevelItemMapper passes the same fields back the other way.
 */
package net.selvovex.persistance.levelprogress.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem

class LevelDbItemMapper: Function<LevelProgressDbItem, LevelProgressData> {

    override fun apply(levelDbItem: LevelProgressDbItem): LevelProgressData {
        return LevelProgressData(levelDbItem.levelId, levelDbItem.categoryId, levelDbItem.unlocked, levelDbItem.bestTime, levelDbItem.bestAccuracy, levelDbItem.lightBulbs, levelDbItem.countPlayed, levelDbItem.shouldUpload)
    }
}
