/*
 * Login contract: startLogIn and startLogOut only signal completion or error, while isLoggedIn
 * yields one Boolean.
 */
package net.selvovex.business.application.repository.auth

import io.reactivex.Completable
import io.reactivex.Single

interface AuthLoginRepository {

    fun startLogIn() : Completable

    fun isLoggedIn() : Single<Boolean>

    fun startLogOut() : Completable

}
