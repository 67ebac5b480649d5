/*
 * Turns a level progress item into a finished ScoreRecord that copies its size, timestamp and
 * ratio and carries the given month as its label.
 */
package app.dispatch.internal

import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.data.ScoreRecord
import mapping.Mapper

internal class ItemMonthMapper(@JvmField val month: String, @JvmField val mode: Int) : Mapper {
    override fun apply(levelDbItem: Any?): Any {
        // The unchecked cast throws for null or for any other type.
        val levelItem = levelDbItem as LevelItem
        val width = levelItem.width
        val height = levelItem.height
        val timestamp = levelItem.timestamp
        val ratio = levelItem.ratio

        val record = ScoreRecord(0)
        record.width = width
        record.height = height
        record.timestamp = timestamp
        record.ratio = ratio
        record.label = month
        record.finished = true
        return record
    }

    // Mode 0 renders the value in angle brackets
    override fun toString(): String = when (mode) {
        // Any other mode falls back to the default class-and-hash string.
        0 -> "<$month>"
        else -> super.toString()
    }
}
