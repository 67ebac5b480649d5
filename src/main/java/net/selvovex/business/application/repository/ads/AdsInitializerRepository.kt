/*
 * Ad setup contract: startInit answers asynchronously through a Single, while isRemoveAds answers
 * synchronously.
 */
package net.selvovex.business.application.repository.ads

import io.reactivex.Single

interface AdsInitializerRepository {

    fun startInit() : Single<Boolean>
    fun isRemoveAds(): Boolean

}
