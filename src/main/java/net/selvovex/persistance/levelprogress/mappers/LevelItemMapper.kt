/*
 * Converts LevelProgressData into a LevelProgressDbItem for storage, passing the same eight
 * fields, shouldUpload included, in the same order; it mirrors LevelDbItemMapper, which turns rows
 * back into data.
 */
package net.selvovex.persistance.levelprogress.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem

class LevelItemMapper: Function<LevelProgressData, LevelProgressDbItem> {

    override fun apply(levelDbItem: LevelProgressData): LevelProgressDbItem {
        return LevelProgressDbItem(levelDbItem.levelId, levelDbItem.categoryId, levelDbItem.unlocked, levelDbItem.bestTime, levelDbItem.bestAccuracy, levelDbItem.lightBulbs, levelDbItem.countPlayed, levelDbItem.shouldUpload)
    }
}
