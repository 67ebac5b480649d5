/*
 * Returns the Random kept in a ThreadLocalHolder, read again on every access.
 */
package randomsource

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {

    private val randomHolder = ThreadLocalHolder()

    override val random: Random get() = randomHolder.get()

}
