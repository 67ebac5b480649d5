/*
 * Minimal view contract: the platform view object, and error reporting.
 */
package net.selvovex.presenters

interface View {
    fun getActivityView():Any
    fun handleError(throwable: Throwable)
}
