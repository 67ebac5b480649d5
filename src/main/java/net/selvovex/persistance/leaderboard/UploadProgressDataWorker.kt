/*
 * Uploads locally stored game progress to the leaderboard and the cloud profile as a WorkManager
 * job, blocking on the worker thread throughout. doWork returns success early when the user is not
 * logged in or there is no network. Otherwise it uploads each pending level, then recomputes
 * light-bulb totals from the levels use case and reconciles them with stored preference values.
 * After that it pushes a monthly value and uploads pending monthly leaderboard entries. Records
 * are marked uploaded only when their calls yield null, so failed items stay pending, and any
 * thrown exception turns the run into Result.failure().
 */
package net.selvovex.persistance.leaderboard

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.reactivex.Completable
import io.reactivex.Single
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.clouduserprofile.CloudUserProfileRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelsUseCaseFactoryImpl
import org.koin.android.ext.android.inject
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import app.preferences.LightBulbSpender
import app.preferences.UserProfile as LocalUserProfileRepositoryImpl
import app.preferences.PreferenceLongWriter
import app.preferences.PreferenceReader

/**
 * Implementing ComponentCallbacks, with the empty callbacks below, is what lets Koin's Android
 * inject() extension supply the fields, and each field is resolved lazily on first use.
 */
class UploadProgressDataWorker(private val context: Context, private val workerParameters: WorkerParameters) :
    Worker(context, workerParameters), ComponentCallbacks {

    private val authRepository: AuthRepository by inject()
    private val leaderboardFactory: LeaderboardFactory by inject()
    private val cloudRepository: CloudUserProfileRepository by inject()
    private val levelsUsecaseFactory: LevelsUseCaseFactory by inject()
    private val localUserProfileRepository: LocalUserProfileRepository by inject()

    override fun doWork(): Result {
        return kotlin.runCatching {
            println("doWork started Android:")
            // resolves the injected auth repository; the login check below needs no instance of it
            authRepository

            // runCatching is inline, so this return exits doWork itself with success, and a
            // missing login or network is not reported to WorkManager as a failure.
            if (!authRepository.isLoggedIn().blockingGet() ||
                !(localUserProfileRepository as LocalUserProfileRepositoryImpl).checkNetworkAvailability()
            ) {
                println("doWork returning notLoggedIn or Network Not Available:")
                return Result.success()
            }

            val localUserProfile = localUserProfileRepository as LocalUserProfileRepositoryImpl
            val levelsUseCaseFactory = levelsUsecaseFactory as LevelsUseCaseFactoryImpl
            // This context supplies the schedulers for every levels-repository chain below, and
            // each chain runs its work there while this worker thread waits in blockingGet.
            val levelsExecutionContext = levelsUseCaseFactory.executionContext
            val levelsRepository = levelsUseCaseFactory.levelsRepository

            // levels still waiting to be uploaded
            val levels = levelsRepository.getUnUploadedLevels(true)
                .subscribeOn(levelsExecutionContext.executionScheduler)
                .observeOn(levelsExecutionContext.postExecutionScheduler)
                .blockingGet()

            if (levels.isNullOrEmpty().not()) {
                println("doWork levels = ${levels?.size}")

                levels!!.forEach { level ->
                    // levels of type 11 are not uploaded
                    if (level.categoryId == 11) {
                        return@forEach
                    }

                    val leaderboardUseCaseFactory = leaderboardFactory as LeaderboardFactoryImpl
                    val leaderboardExecutionContext = leaderboardUseCaseFactory.executionContext
                    val leaderboardError = leaderboardUseCaseFactory.leaderboardRepository
                        .addLeaderboardScore(level)
                        .subscribeOn(leaderboardExecutionContext.executionScheduler)
                        .observeOn(leaderboardExecutionContext.postExecutionScheduler)
                        .blockingGet()

                    val cloudError = cloudRepository.addLevel(level).blockingGet()

                    // A level is marked only when both the leaderboard call and the cloud call
                    // yield null, so if either fails the level stays un-uploaded for a later run.
                    if (leaderboardError == null && cloudError == null) {
                        // marks the level as uploaded
                        levelsRepository.updateUploadedLevel(level.levelId)
                            .subscribeOn(levelsExecutionContext.executionScheduler)
                            .observeOn(levelsExecutionContext.postExecutionScheduler)
                            .blockingGet()
                    }
                }

                val progressTriple = levelsUseCaseFactory.provideGetAllSumLightBulbsUsecase().execute().blockingGet()

                // Worked example: a triple of (5, 3, 2) gives totalLived 8 and totalScore 10, and
                // that 10 is compared as a Long with the value read under key 26.
                val totalLived = progressTriple.first + progressTriple.second
                val totalScore = totalLived + progressTriple.third
                val totalScoreLong = totalScore.toLong()

                val localXpTotalScore =
                    (Single.fromCallable(PreferenceReader(localUserProfile, 26)).blockingGet() as Number).toLong()

                // Only a computed total larger than the value read under key 26 is written,
                // through writer slot 0, so with a stored 12 and a computed 10 this whole block is
                // skipped.
                if (totalScoreLong > localXpTotalScore) {
                    Completable.fromAction(PreferenceLongWriter(localUserProfile, totalScoreLong, 0)).blockingGet()
                    // The bulb upload and LightBulbSpender run only when the first component is
                    // positive and differs from the value read under key 4, so an unchanged count
                    // is not sent again.
                    if (progressTriple.first > 0 &&
                        Single.fromCallable(PreferenceReader(localUserProfile, 4)).blockingGet() != progressTriple.first
                    ) {
                        val leaderboardUseCaseFactory = leaderboardFactory as LeaderboardFactoryImpl
                        val leaderboardExecutionContext = leaderboardUseCaseFactory.executionContext
                        leaderboardUseCaseFactory.leaderboardRepository
                            .addLeaderboardBulbs(progressTriple.first, progressTriple.second, progressTriple.third)
                            .subscribeOn(leaderboardExecutionContext.executionScheduler)
                            .observeOn(leaderboardExecutionContext.postExecutionScheduler)
                            .blockingGet()
                        Completable.fromCallable(LightBulbSpender(localUserProfile, progressTriple.first, 1))
                            .blockingGet()
                    }
                }

                // This cloud update runs whenever pending levels existed, even when the computed
                // total did not grow.
                val totalXp =
                    (Single.fromCallable(PreferenceReader(localUserProfile, 2)).blockingGet() as Number).toLong()
                cloudRepository.setLightBulbs(totalXp).blockingGet()
            } else {
                println("doWork levels = 0")
            }

            // The monthly section runs whether or not any levels were pending, and the as Long
            // casts throw for any other stored type, which the outer runCatching turns into
            // failure.
            val localXPCustomMonthScore =
                Single.fromCallable(PreferenceReader(localUserProfile, 8)).blockingGet() as Long
            if (localXPCustomMonthScore > 0) {
                val localXpMonthScore = Single.fromCallable(PreferenceReader(localUserProfile, 5)).blockingGet() as Long
                // Example: with 40 under key 8 and 25 under key 5, the worker pushes 40 to the
                // cloud and, on a null result, stores 40 through writer slot 1.
                if (localXPCustomMonthScore > localXpMonthScore) {
                    val monthScoreError = cloudRepository.setMultiplayerVictories(localXPCustomMonthScore).blockingGet()
                    if (monthScoreError == null) {
                        Completable.fromAction(PreferenceLongWriter(localUserProfile, localXPCustomMonthScore, 1))
                            .blockingGet()
                    }
                }
            }

            // monthly leaderboard entries still waiting to be uploaded
            val monthScoreLevels = levelsRepository.getUnUploadedLeaderboardMonths(true)
                .subscribeOn(levelsExecutionContext.executionScheduler)
                .observeOn(levelsExecutionContext.postExecutionScheduler)
                .blockingGet()

            // A null list makes !! throw, which ends the run with failure, while an empty list
            // simply skips the loop.
            for (monthScoreLevel in monthScoreLevels!!) {
                val leaderboardUseCaseFactory = leaderboardFactory as LeaderboardFactoryImpl
                val leaderboardExecutionContext = leaderboardUseCaseFactory.executionContext
                val remoteMonthScoreError = leaderboardUseCaseFactory.leaderboardRepository
                    .addLeaderboardScoreThisMonth(monthScoreLevel)
                    .subscribeOn(leaderboardExecutionContext.executionScheduler)
                    .observeOn(leaderboardExecutionContext.postExecutionScheduler)
                    .blockingGet()
                // As with levels, an entry is flagged only after a null result, so failed entries
                // remain pending.
                if (remoteMonthScoreError == null) {
                    levelsRepository.updateUploadedThisMonthLeaderboard(monthScoreLevel.levelId)
                        .subscribeOn(levelsExecutionContext.executionScheduler)
                        .observeOn(levelsExecutionContext.postExecutionScheduler)
                        .blockingGet()
                }
            }

            Result.success()
        }.getOrElse {
            Result.failure()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

}
