/*
 * Maps a list of stored level rows to level progress values by running LevelEntityToItemMapper on
 * each row in turn.
 */
package leveldb

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem as LevelEntity
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import io.reactivex.functions.Function

class LevelItemListMapper : Function<List<LevelEntity>, List<LevelItem>> {
    /**
     * One mapper instance serves every element, which works because it keeps no state between
     * calls.
     */
    private val levelItemMapper = LevelEntityToItemMapper()

    override fun apply(categoryDbItems: List<LevelEntity>): List<LevelItem> {
        // An empty input gives a new empty list; otherwise the output has the same size and order
        // as the input.
        val items = ArrayList<LevelItem>()
        for (levelDbItem in categoryDbItems) {
            items.add(levelItemMapper.apply(levelDbItem))
        }
        return items
    }
}
