/*
 * Identity contract: isLoggedIn is reactive, while name, photo URL and UID come back synchronously
 * as non-null Strings.
 */
package net.selvovex.business.application.repository.auth

import io.reactivex.Single

interface AuthRepository {

    fun isLoggedIn() : Single<Boolean>

    fun getName() : String

    fun getPhotoUrl() : String

    fun getUID() : String

}
