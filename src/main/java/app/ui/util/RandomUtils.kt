package app.ui.util

import net.selvovex.smarter.utils.RRandom
import java.security.SecureRandom
import java.util.Random

/**
 * Random values for the levels, drawn from the one generator that RRandom holds. Ranges with two
 * bounds include both ends; a single bound n gives 0 up to n - 1 unless the name says "up to".
 */
object RandomUtils {

    @JvmField
    val random: Random = RRandom.random

    @JvmField
    val secureRandom: SecureRandom = SecureRandom()

    @JvmStatic
    fun randomInt(bound: Int): Int = RRandom.randInt(bound)

    @JvmStatic
    fun randomInt(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun nextInt(bound: Int): Int = RRandom.randInt(bound)

    @JvmStatic
    fun nextInt(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun random(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun randomInRange(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun between(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun randomBetween(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun nextIntInRange(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun nextInRange(min: Int, max: Int): Int = RRandom.randInt(min, max)

    @JvmStatic
    fun randomize(min: Int, max: Int): Int = RRandom.randInt(min, max)

    /** An index into something of size items: 0 up to size - 1. */
    @JvmStatic
    fun nextIndex(size: Int): Int = RRandom.randInt(size)

    @JvmStatic
    fun randomIndex(size: Int): Int = RRandom.randInt(size)

    @JvmStatic
    fun roll(sides: Int): Int = RRandom.randInt(sides)

    /** 0 up to and including max. */
    @JvmStatic
    fun randomUpTo(max: Int): Int = RRandom.randInt(0, max)

    /** 0 up to bound - 1, as a Long. */
    @JvmStatic
    fun randomLong(bound: Int): Long = RRandom.randInt(bound).toLong()

    /** Draws one value and drops it, moving the shared generator on by one step. */
    @JvmStatic
    fun advance() {
        random.nextInt()
    }

    /** A value in min..max that is none of excluded. */
    @JvmStatic
    fun randomIntExcluding(excluded: IntArray, min: Int, max: Int): Int = RRandom.randInt(min, max, *excluded)

    @JvmStatic
    fun randomDistinctValue(excluded: IntArray, min: Int, max: Int): Int = RRandom.randInt(min, max, *excluded)

    @JvmStatic
    fun randomExcluding(excluded: IntArray, min: Int, max: Int): Int = RRandom.randInt(min, max, *excluded)

    @JvmStatic
    fun randomIntWithBuffer(excluded: IntArray, min: Int, max: Int): Int = RRandom.randInt(min, max, *excluded)

    @JvmStatic
    fun randomIntInto(excluded: IntArray, min: Int, max: Int): Int = RRandom.randInt(min, max, *excluded)

    /** A value in min..max, none of excluded, that ends in the same digit as the answer. */
    @JvmStatic
    fun randomValueExcluding(excluded: IntArray, min: Int, max: Int, lastDigit: Int): Int =
        RRandom.randomIntLastDigit(min, max, lastDigit, *excluded)

    /** count items of list in random order; see RRandom.getRandomValues. */
    @JvmStatic
    fun <T> pickRandom(count: Int, list: List<T>): ArrayList<T> = RRandom.getRandomValues(count, list)

    @JvmStatic
    fun <T> pick(count: Int, list: List<T>): ArrayList<T> = RRandom.getRandomValues(count, list)

    @JvmStatic
    fun <T> pickItems(count: Int, list: List<T>): ArrayList<T> = RRandom.getRandomValues(count, list)

    @JvmStatic
    fun <T> randomSample(count: Int, list: List<T>): ArrayList<T> = RRandom.getRandomValues(count, list)

    /** count items drawn from both lists together. */
    @JvmStatic
    fun <T> pickItems(count: Int, first: List<T>, second: List<T>): ArrayList<T> = RRandom.getRandomValues(count, first, second)

    @JvmStatic
    fun <T> pickRandom(count: Int, first: List<T>, second: List<T>): ArrayList<T> = RRandom.getRandomValues(count, first, second)

    @JvmStatic
    fun <T> pickRandomFromBoth(count: Int, first: List<T>, second: List<T>): ArrayList<T> = RRandom.getRandomValues(count, first, second)

    @JvmStatic
    fun <T> pickRandomFrom(count: Int, first: List<T>, second: List<T>): ArrayList<T> = RRandom.getRandomValues(count, first, second)

    @JvmStatic
    fun <T> randomMix(count: Int, first: List<T>, second: List<T>): ArrayList<T> = RRandom.getRandomValues(count, first, second)
}
