/*
 * Immutable record of a reward's type, value and levels count.
 */
package net.selvovex.entities.levels.rewards

data class Reward(val type: Int, val rewardValue: Int, val levels: Int)
