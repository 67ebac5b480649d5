package app.kotlin.collections

import net.selvovex.smarter.utils.RRandom
import kotlin.random.Random

/** Copying, taking and picking helpers for lists and sets. */
object CollectionUtils {

    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    /** The first count items, or all of them when there are fewer. */
    @JvmStatic
    fun <T> take(iterable: Iterable<T>, count: Int): List<T> = iterable.take(count)

    @JvmStatic
    fun <T> takeFirst(iterable: Iterable<T>, count: Int): List<T> = iterable.take(count)

    /** The first count items of a list that the caller has already shuffled. */
    @JvmStatic
    fun <T> takeRandom(list: List<T>, count: Int): List<T> = list.take(count)

    /** An ArrayList copy in ascending order. */
    @JvmStatic
    fun <T : Comparable<T>> toArrayList(list: List<T>): ArrayList<T> = ArrayList(list.sorted())

    /** One item picked at random; an empty collection throws NoSuchElementException. */
    @JvmStatic
    fun <T> randomElement(iterable: Iterable<T>): T {
        val list = iterable.toList()
        if (list.isEmpty()) throw NoSuchElementException("Collection is empty.")
        return list[RRandom.randInt(list.size)]
    }

    @JvmStatic
    fun <T> pickRandom(collection: Collection<T>, random: Random): T {
        if (collection.isEmpty()) throw NoSuchElementException("Collection is empty.")
        return collection.elementAt(random.nextInt(collection.size))
    }

    @JvmStatic
    fun <T> listOf(first: T, second: T): List<T> = kotlin.collections.listOf(first, second)

    @JvmStatic
    fun <T> shuffledCopy(iterable: Iterable<T>): List<T> = CollectionUtils2.shuffledCopy(iterable)

    @JvmStatic
    fun <T> mutableListCopy(iterable: Iterable<T>): MutableList<T> = iterable.toMutableList()

    @JvmStatic
    fun <T> mutableSetCopy(iterable: Iterable<T>): MutableSet<T> = iterable.toMutableSet()
}
