/*
 * Mutable data for level 14: title, round, nested image lists, correct images and winning count.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

class MultitaskingLevel14LevelData {
    var title : String? = null
    var round : Int = 0
    var images : MutableList<MutableList<Int>>? = null
    var correctImages : MutableList<Int>? = null
    var winningCount : Int = 0
}
