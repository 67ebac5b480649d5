/*
 * Local profile contract covering light bulbs, multiplayer victories, tutorial and dialog flags,
 * settings, network checks, remote config, purchases and level counters. Most setters return
 * Completable and most getters return Single. Some getters instead return plain values on the
 * calling thread: getLightBulbs, getCacheMultiplayerVictories, isColorBlind, isMusicEnabled,
 * isCacheRemoveAds, getRewardedForDaily, getBoolean and checkNetworkAvailability. Three of these
 * have a ...Single twin.
 */
package net.selvovex.business.application.repository.localuserprofile

import io.reactivex.Completable
import io.reactivex.Single
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.entities.levels.LevelProgressData

interface LocalUserProfileRepository {

    fun initCacheFields(): Single<Boolean>

    /**
     * Bulb amounts use mixed widths: setLightBulbs and getLightBulbs use Long, while addLightBulbs
     * and takeLightBulbs take Int.
     */
    fun setLightBulbs(amount: Long): Completable
    fun addLightBulbs(amount: Int): Completable
    /**
     * Yields a Boolean instead of only completing like addLightBulbs, so callers get a value back.
     */
    fun takeLightBulbs(amount: Int): Single<Boolean>
    fun getLightBulbs(): Long
    fun getLightBulbsSingle(): Single<Long>
    fun overrideAnimations(): Completable


    fun setIsUnlockedAllLevels(isUnlockedAllLevels: Boolean): Completable
    fun isUnlockedAllLevels(): Single<Boolean>

    fun setMultiplayerVictories(amount: Long): Completable
    fun setMultiplayerThisMonthVictories(amount: Long): Completable
    fun getMultiplayerVictoriesThisMonth(): Single<Long>
    fun addOneMultiplayerVictories():Completable

    /**
     * Stored as an Int here, while setTotalBulbsEarnedByLevelsUpdated stores a Long.
     */
    fun setLastGreenBulbsUpdated(lastTotalLightBulbs: Int): Completable

    fun getLastGreenBulbsUpdated(): Single<Int>

    fun getMultiplayerVictories(): Single<Long>

    /**
     * Write-only: this interface has no matching getter.
     */
    fun setIsPlayPassUser(show: Boolean): Completable

    fun setShouldShowDailyWorkoutTutorial(show: Boolean): Completable

    fun shouldShowDailyWorkoutTutorial(): Single<Boolean>

    // Show Rate US Dialog

    fun setRateUsDialogShown(): Completable
    /**
     * Like shouldShowCrossPromoDialog, this flag's setter takes no argument, and no Boolean setter
     * exists for it.
     */
    fun shouldShowRateUsDialog(): Single<Boolean>

    // Show tutorial about restart

    fun setShouldShowTutorialRestart(show: Boolean): Completable

    fun shouldShowTutorialRestart(): Single<Boolean>

    // Show tutorial about change category

    fun setShouldShowTutorialChangeCategory(show: Boolean): Completable

    fun shouldShowTutorialChangeCategory(): Single<Boolean>

    fun setIsGDPRAccepted(isGDPRAccepted: Boolean): Completable

    fun isGDPRAccepted(): Single<Boolean>

    fun shouldShowSkipMemorize(): Single<Boolean>

    fun setShouldShowSkipMemorize(show: Boolean): Completable

    fun crossPromoShown(): Completable

    fun shouldShowCrossPromoDialog(): Single<Boolean>

    fun setShowNotifications(show: Boolean): Completable

    fun isShowNotifications(): Single<Boolean>

    fun setLastVictoriesUpdated(victories: Long): Completable

    fun getLastVictoriesUpdated() : Single<Long>

    /**
     * Plain Long with no reactive wrapper, unlike getMultiplayerVictories and
     * getMultiplayerVictoriesThisMonth.
     */
    fun getCacheMultiplayerVictories() : Long

    fun setSkinId(id : Int) : Completable

    fun getSkinId() : Single<Int>

    fun setSoundEnabled(soundEnabled: Boolean): Completable

    fun isSoundEnabled(): Single<Boolean>

    fun setVibrationEnabled(vibrationEnabled: Boolean): Completable

    fun isVibrationEnabled(): Single<Boolean>

    fun setColorBlind(colorBlind: Boolean): Completable

    fun isColorBlind() : Boolean

    fun isColorBlindSingle() : Single<Boolean>

    fun setMusicEnabled(musicEnabled: Boolean): Completable

    fun isMusicEnabled() : Boolean

    fun isMusicEnabledSingle() : Single<Boolean>

    fun setTotalBulbsEarnedByLevelsUpdated(lastTotalLightBulbs: Long): Completable

    fun getTotalBulbsEarnedByLevelsUpdated(): Single<Long>

    /**
     * Single form of the network check; checkNetworkAvailability returns a plain Boolean on the
     * calling thread.
     */
    fun isNetworkAvailable(): Single<Boolean>

    fun checkNetworkAvailability(): Boolean

    /**
     * Returns Single<Int>, while most set methods here return Completable.
     */
    fun setLastVersionUsecase() : Single<Int>

    fun getAppLaunchCount() : Single<Int>

    fun increaseAppLaunchCount() : Completable

    /**
     * Generic keyed flags. putBoolean returns Unit, so unlike the named setters it gives no
     * completion signal.
     */
    fun getBoolean(key: String, defaultBool: Boolean): Boolean

    fun putBoolean(key: String, bool: Boolean)

    fun fetchRemoteConfig(): Completable

    fun fetchAllRemoteConfig(): Completable

    /** Fetches the remote config that holds the tenjin flag (FetchTenjinRemoteConfigUsecase). */
    fun fetchTenjinRemoteConfig(): Completable

    /** The tenjin flag as last fetched (GetIsTenjinEnabledUsecase). */
    fun isTenjinEnabled(): Single<Boolean>

    fun isRemovedAds(): Single<Boolean>

    fun setRemovedAds(setRemovedAds: Boolean): Completable

    /**
     * Nullable Boolean, so callers must handle null as well as true and false; isRemovedAds
     * returns a non-null Single instead.
     */
    fun isCacheRemoveAds(): Boolean?

    fun setRewardedForDaily(rewarded: Boolean)

    fun getRewardedForDaily() : Boolean

    fun getPurchasesNotNotified(): Single<String>

    /**
     * The argument is nullable, but getPurchasesNotNotified returns a Single typed as a non-null
     * String.
     */
    fun setPurchasesNotNotified(purchases: String?) : Completable

    fun onReviewApiRequested(): Completable

    fun isShowReviewAPI(): Single<Boolean>

    fun isShowSkinNativeAdsSingle() : Single<Boolean>

    /**
     * Takes a LevelsUsecaseFactory from the usecase layer as an argument and returns the
     * challenges as LevelProgressData.
     */
    fun getNewDailyChallenges(
        factory: LevelsUsecaseFactory
    ): Single<List<LevelProgressData>>

    /**
     * Level-screen counters (app.game.base2.AbstractLevelPresenter): each increment returns the new count.
     */
    fun incrementLevelsPlayed(): Int
    fun incrementSecondRoundReached(): Int
    /**
     * Unlike the increment methods above, these two return nothing.
     */
    fun markLevelOpened()
    fun saveLastPlayedTime()
}
