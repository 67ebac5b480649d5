/*
 * Declares one operation that plays a sound chosen by an integer.
 */
package net.selvovex.business.application.repository.media

interface SoundManagerRepository {

    fun play(item: Int)
}
