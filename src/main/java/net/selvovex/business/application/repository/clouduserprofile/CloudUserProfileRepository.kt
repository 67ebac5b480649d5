/*
 * Cloud profile contract: bulbs and victories are Long values returned as Maybe, which can
 * complete with no value, a case distinct from a count of zero. Writes only signal completion.
 */
package net.selvovex.business.application.repository.clouduserprofile

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import net.selvovex.entities.levels.LevelProgressData

interface CloudUserProfileRepository {

    fun getLightBulbs() : Maybe<Long>

    fun setLightBulbs(amount: Long): Completable

    fun addLevel(level: LevelProgressData): Completable

    fun getLevels() : Single<List<LevelProgressData>>

    fun setMultiplayerVictories(amount: Long): Completable

    fun getMultiplayerVictories(): Maybe<Long>
}
