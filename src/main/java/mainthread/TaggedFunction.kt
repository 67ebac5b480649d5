/*
 * Acts as a one-argument function whose kind picks the action. Target is the receiver, payload is
 * fixed at construction, and input is the value passed to invoke. Kinds 0 and 1 make direct calls,
 * while kinds 2, 3 and 5 forward to static result handlers on the data stores and return what
 * those return. Kind 4 may submit a leaderboard and profile update, and any other kind writes a
 * string preference and notifies the logger. Kinds 0, 1 and 4 return Unit, and the last branch
 * returns null.
 */
package mainthread

import androidx.activity.e_2
import app.dispatch3.MultiRoleHandler
import callbacks.TaggedHandler
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl as LeaderboardUseCaseFactoryImpl
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import app.game.levels.LevelPresenter
import presenter.TaggedConsumer
import app.game.log.LocalUserProfileFactoryImpl
import profiledata.LocalUserProfileRepositoryImpl
import profiledata.TaggedCallback
import rooms.RRoomRef
import net.selvovex.business.application.repository.logger.Logger as Logger2
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple

class TaggedFunction(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val argument: Any? = payload
        val receiver: Any? = target
        when (kind) {
            // Same removal as kind 0 of CancelAction, but usable where a function value is
            // expected.
            0 -> {
                val handlerContext: e_2 = receiver as e_2
                val runnable: Runnable = argument as Runnable
                handlerContext.c.removeCallbacks(runnable)
                return Unit
            }

            1 -> {
                // Reads field b of the payload and passes it to f on the receiver. A null payload
                // throws at this cast.
                val value: Any? = (argument as N7.b_2).b
                (receiver as N7.c_2).f(value)
                return Unit
            }

            2 -> {
                val reference: p5.f_2 = argument as p5.f_2
                // A null input passes this cast because the type is nullable.
                val void: Void? = input as Void?
                return MultiplayerGameLogicApiDataStore.onVoidResult(
                    receiver as MultiplayerGameLogicApiDataStore,
                    reference,
                    void
                )
            }

            3 -> {
                val rRoomRef: RRoomRef = argument as RRoomRef
                val triple: IntTriple = input as IntTriple
                return MultiplayerGameLogicApiDataStore.onTripleResult(
                    receiver as MultiplayerGameLogicApiDataStore,
                    rRoomRef,
                    triple
                )
            }

            // Does work only when the triple's first count is positive and differs from input. For
            // example, first 3 with input 2 proceeds, while input 3 or first 0 returns Unit
            // without any call.
            4 -> {
                val i: Int? = input as Int?
                val lightBulbPair: IntPair = receiver as IntPair
                val lightBulb: IntTriple = lightBulbPair.first as IntTriple
                if ((lightBulb.first as Number).toInt() > 0 && lightBulb.first != i) {
                    val level: LevelPresenter = argument as LevelPresenter
                    val leaderboardUseCase: LeaderboardUseCaseFactoryImpl = level
                        .leaderboardUseCase as LeaderboardUseCaseFactoryImpl
                    val firstBulbs: Int = (lightBulb.first as Number).toInt()
                    val secondBulbs: Int = (lightBulb.second as Number).toInt()
                    val thirdBulbs: Int = (lightBulb.third as Number).toInt()
                    val leaderboardContext: ExecutionContext = leaderboardUseCase.executionContext
                    // The leaderboard step gets the execution scheduler via l and the
                    // post-execution scheduler via g.
                    val obs: G6.a_2 = leaderboardUseCase.leaderboardRepository
                        .addLeaderboardBulbs(firstBulbs, secondBulbs, thirdBulbs)
                        .l(leaderboardContext.getExecutionScheduler())
                        .g(leaderboardContext.getPostExecutionScheduler())
                    val bulbs: Int = (lightBulb.first as Number).toInt()
                    val profileUseCase: LocalUserProfileFactoryImpl = level
                        .localUserProfileUseCase as LocalUserProfileFactoryImpl
                    val profileContext: ExecutionContext = profileUseCase.executionContext
                    val localUserProfileRepositoryImpl: LocalUserProfileRepositoryImpl = profileUseCase
                        .localUserProfileRepository as LocalUserProfileRepositoryImpl
                    // The profile step takes only the first count. It is built with its own use
                    // case's schedulers and chained after the leaderboard step through b.
                    val callback = TaggedCallback(localUserProfileRepositoryImpl, bulbs, 1)
                    val aObs: G6.a_2 = obs.b(
                        Q6.c_2(callback, 2)
                            .l(profileContext.getExecutionScheduler())
                            .g(profileContext.getPostExecutionScheduler())
                    )
                    val onComplete = MultiRoleHandler(9)
                    val onError = TaggedHandler(4)
                    // Passes the completion handler and an error consumer wrapping
                    // TaggedHandler(4) to i. Its return value is not kept.
                    aObs.i(onComplete, TaggedConsumer(2, onError))
                }
                return Unit
            }

            5 -> {
                val store: LeaderboardDataStore = argument as LeaderboardDataStore
                val result: p5.A_2 = input as p5.A_2
                // Unlike kinds 2 and 3, the receiver is cast to G6.s_2, and the store is passed as
                // an argument.
                return LeaderboardDataStore.onLeaderboardResult(
                    receiver as G6.s_2,
                    store,
                    result
                )
            }

            else -> {
                // Input must be non-null here. The value is written under Logger2.preferenceKey
                // before onValueStored is called with the same preferences and value.
                val preferences: v1.b_2 = input as v1.b_2
                val logger: Logger2 = receiver as Logger2
                logger.javaClass
                val key = Logger2.preferenceKey
                val value: String = argument as String
                preferences.e(key, value)
                logger.onValueStored(preferences, value)
                // Returns null rather than Unit, unlike the other kinds that do not forward a
                // result.
                return null
            }
        }
    }
}
