/*
 * Converts one stored level progress row into a level progress value, as an RxJava Function that
 * can be passed to map operators.
 */
package leveldb

import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem as LevelEntity
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import io.reactivex.functions.Function

class LevelEntityToItemMapper : Function<LevelEntity, LevelItem> {
    override fun apply(levelDbItem: LevelEntity): LevelItem {
        // Arguments are positional, so their order must match the LevelItem constructor's
        // parameters exactly; a swap between two same-typed fields would still compile.
        return LevelItem(levelDbItem.levelId, levelDbItem.categoryId,levelDbItem.unlocked, levelDbItem.bestTime, levelDbItem.bestAccuracy, levelDbItem.lightBulbs, levelDbItem.countPlayed,
                levelDbItem.shouldUpload)
    }
}
