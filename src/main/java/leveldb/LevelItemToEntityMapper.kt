/*
 * Builds a stored level row from a level progress value, copying the same eight fields that
 * LevelEntityToItemMapper reads, so the two mappers round-trip those fields.
 */
package leveldb

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem as LevelEntity
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import io.reactivex.functions.Function

class LevelItemToEntityMapper : Function<LevelItem, LevelEntity> {
    override fun apply(levelDbItem: LevelItem): LevelEntity {
        // A new entity is created on each call; any entity field not assigned below keeps whatever
        // its no-argument constructor set.
        val levelEntity = LevelEntity()
        levelEntity.levelId = levelDbItem.levelId
        levelEntity.categoryId = levelDbItem.categoryId
        levelEntity.unlocked = levelDbItem.unlocked
        levelEntity.bestTime = levelDbItem.bestTime
        levelEntity.bestAccuracy = levelDbItem.bestAccuracy
        levelEntity.lightBulbs = levelDbItem.lightBulbs
        levelEntity.countPlayed = levelDbItem.countPlayed
        levelEntity.shouldUpload = levelDbItem.shouldUpload
        return levelEntity
    }
}
