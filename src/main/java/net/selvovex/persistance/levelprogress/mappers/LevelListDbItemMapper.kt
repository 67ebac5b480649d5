/*
 * Maps a list of stored level progress rows to LevelProgressData in input order, reusing one
 * LevelDbItemMapper for every element; an empty input yields a fresh empty list.
 */
package net.selvovex.persistance.levelprogress.mappers

import io.reactivex.functions.Function
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.persistance.levelprogress.entities.LevelProgressDbItem

class LevelListDbItemMapper: Function<List<LevelProgressDbItem>, List<LevelProgressData>> {
    private val mapper = LevelDbItemMapper()

    override fun apply(categoryDbItems: List<LevelProgressDbItem>): List<LevelProgressData> {
        val posts = ArrayList<LevelProgressData>()
        categoryDbItems.forEach { item -> posts.add(mapper.apply(item)) }
        return posts
    }
}
