/*
 * Single callback that ends consent gathering; its error is both nullable and untyped (Any?).
 */
package net.selvovex.business.application.repository.ads

interface OnConsentGatheringCallback {
    fun consentGatheringComplete(error : Any?)
}
