/*
 * Builds the Accuracy41Data that level 41 animates each round.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.accuracy.Accuracy41Data

interface AccuracyLevel41Generator {
    fun generate(round: Int): Accuracy41Data
}
