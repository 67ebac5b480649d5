/*
 * Value holder for text or image items, their correct orders as lists or deques, a title and a
 * column-by-row grid size.
 */
package net.selvovex.entities.levels.attentiontodetail

import java.util.ArrayDeque

data class FlexboxData(
    val textsList: ArrayList<String>?,
    val correctTextsList: ArrayList<String>?,
    val correctTextsDeque: ArrayDeque<String>?,
    val imagesList: ArrayList<Int>?,
    val correctImagesList: ArrayList<Int>?,
    val correctImagesDeque: ArrayDeque<Int>?,
    val title: String,
    val isText: Boolean,
    val isDeque: Boolean,
    val columns: Int,
    val rows: Int
)
