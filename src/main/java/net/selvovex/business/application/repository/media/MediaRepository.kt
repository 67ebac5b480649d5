/*
 * Declares the contract for sound playback, vibration feedback and screen-size checks. Callers
 * depend on this interface, and an implementation supplies the platform behaviour.
 */
package net.selvovex.business.application.repository.media

interface MediaRepository {

    fun stopBackgroundMusic()
    fun startBackgroundMusic()
    fun playSuccessMusic()
    fun playWrongMusic()
    fun canPlaySound(): Boolean

    fun playClickMusic()

    fun vibrateSuccess()
    fun vibrateFailed()
    fun vibrateShort()
    fun vibrateClick()
    fun isSmallhan320dp(): Boolean
    fun is320dp(): Boolean
    fun is380dp(): Boolean
    fun is480dp(): Boolean
    fun is590dp(): Boolean
    fun is720do(): Boolean
}
