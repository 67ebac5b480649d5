package leveldb

import entity.LevelEntity
import app.levels6.LevelItem
import mapping.Zipper

class LevelEntityToItemMapper : Zipper<LevelEntity, LevelItem> {
    /**
     * Copies field by field; the argument order must match LevelItem's constructor.
     */
    override fun apply(levelDbItem: LevelEntity): LevelItem {
        return LevelItem(levelDbItem.id, levelDbItem.number,levelDbItem.isUnlocked, levelDbItem.bestTime, levelDbItem.rate, levelDbItem.stars, levelDbItem.totalTime,
                levelDbItem.isCompleted)
    }
}
