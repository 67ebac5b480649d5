/*
 * RandomProvider backed by the calling thread's ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomsource.RandomProvider

class ThreadRandomSource() : RandomProvider() {

    override fun nextRandomInt(max: Int): Int {
        // Returns 0 to max − 1; max must be positive or it throws.
        return ThreadLocalRandom.current().nextInt(0, max)
    }

    override fun getRandomGenerator(): Random {
        return ThreadLocalRandom.current()
    }

}
