package leveldb

import entity.LevelEntity
import app.levels6.LevelItem
import mapping.Zipper

class LevelItemToEntityMapper : Zipper<LevelItem, LevelEntity> {
    /**
     * Builds a new entity on each call; a field added to LevelItem must also be copied here or it
     * is lost.
     */
    override fun apply(levelDbItem: LevelItem): LevelEntity {
        val levelEntity = LevelEntity()
        levelEntity.id = levelDbItem.id
        levelEntity.number = levelDbItem.number
        levelEntity.isUnlocked = levelDbItem.isUnlocked
        levelEntity.bestTime = levelDbItem.bestTime
        levelEntity.rate = levelDbItem.rate
        levelEntity.stars = levelDbItem.stars
        levelEntity.totalTime = levelDbItem.totalTime
        levelEntity.isCompleted = levelDbItem.isCompleted
        return levelEntity
    }
}
