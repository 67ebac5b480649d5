package leveldb

import entity.LevelEntity
import app.levels6.LevelItem
import mapping.Zipper

class LevelItemListMapper : Zipper<List<LevelEntity>, List<LevelItem>> {
    private val levelItemMapper = LevelEntityToItemMapper()

    /**
     * Keeps input order, maps an empty list to an empty list, and always returns a new list.
     */
    override fun apply(categoryDbItems: List<LevelEntity>): List<LevelItem> {
        val items = ArrayList<LevelItem>()
        for (levelDbItem in categoryDbItems) {
            items.add(levelItemMapper.apply(levelDbItem))
        }
        return items
    }
}
