/*
 * Runs one of two background jobs chosen by kind, as a Callable whose result is typed Any?. Kind 3
 * takes a UserProfile as target and a LevelsUsecaseFactoryImpl as payload. It draws seven level
 * ids from fixed groups, skipping ids already stored in the profile prefs, shuffles them into the
 * seven static UserProfile.cachedInt slots, saves them through setDailyCount and returns seven new
 * levels. Kind 4 takes a UserProfile and an optional String and rewrites one prefs entry. Any
 * other kind returns null without touching its arguments.
 */
package app.callbacks2

import app.backend.MultiplayerResultListener
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl
import app.kotlin.collections.ArrayUtils
import app.kotlin.collections.CollectionUtils
import app.kotlin.collections.CollectionUtils2
import app.kotlin.collections.ListUtils
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.preferences.UserProfile
import io.reactivex.Single
import app.util.AnimatorUtils
import data.levels.LevelDataSource
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.random.Random

/**
 * Holds the job selector and its two untyped inputs; call casts target and payload to the types
 * each kind expects, so a mismatched pair fails with ClassCastException when the job runs.
 */
class TaskRunner(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Callable<Any?> {

    /**
     * Returns a list of levels for kind 3, Unit for kind 4 and null for every other kind.
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            3 -> {
                // builds the seven daily challenge levels once per day
                val levels2 = ArrayList<LevelItem>()
                val userProfile = target as UserProfile
                // The !! makes the job fail with NullPointerException when the profile has no
                // prefs, before any state is read or changed.
                val prefs = userProfile.getProfilePrefs()!!
                val lastDay = prefs.getString("last_challenge_day", null)
                // All seven slots are loaded from the profile first, so on the early-return path
                // below the statics hold the stored picks of the day.
                UserProfile.cachedIntC = userProfile.getDailyCount(11121)
                UserProfile.cachedIntD = userProfile.getDailyCount(11122)
                UserProfile.cachedIntE = userProfile.getDailyCount(11123)
                UserProfile.cachedIntF = userProfile.getDailyCount(11124)
                UserProfile.cachedIntG = userProfile.getDailyCount(11125)
                UserProfile.cachedIntH = userProfile.getDailyCount(11126)
                UserProfile.cachedIntI = userProfile.getDailyCount(11127)
                // Regeneration is skipped only when the first slot is non-zero and the stored day
                // key equals today's; a zero slot forces a fresh draw even on the same day. On the
                // early return the list is empty, so callers get no levels, only the reloaded
                // statics.
                if (UserProfile.cachedIntC != 0 && lastDay != null && lastDay == UserProfile.todayDateKey()) {
                    return levels2
                }
                // Ids already handed out, kept as strings; a missing set starts as an empty
                // LinkedHashSet, and the refill steps below remove entries from this set in place.
                val usedSet = prefs.getStringSet("daily_used_levels", null)?.let {
                    CollectionUtils.mutableSetCopy(it)
                } ?: LinkedHashSet<String>()
                // payload must be this factory; its repository is further cast to LevelDataSource
                // for the category clear below.
                val createUseCase = payload as LevelsUsecaseFactoryImpl
                val levelsRepository = createUseCase.levelsRepository
                val executionContext = createUseCase.executionContext
                val dataSource = levelsRepository as LevelDataSource
                // The flow is subscribed without being awaited. The picks below do not use its
                // result.
                // The daily category's stored progress is cleared for the new picks.
                Single.just(11)
                    .flatMapCompletable { dataSource.removeAllLevelsFromCategory(it) }
                    .subscribeOn(executionContext.executionScheduler)
                    .observeOn(executionContext.postExecutionScheduler)
                    .subscribe()

                // each group picks one level not used yet; once all of a group are used, the group starts over
                val idsEasy = intArrayOf(644, 603, 607, 609, 627, 632, 601, 636, 645, 638, 642, 647)
                // Candidates are the group ids whose string form is not in usedSet, kept in array
                // order. For example, if 644 and 603 are used, the list starts at 607.
                val easyFromArray = mutableListOf<Int>()
                for (id in idsEasy) { if (!usedSet.contains(id.toString())) easyFromArray.add(id) }
                var easyPick = CollectionUtils.mutableListCopy(easyFromArray)
                // When every id of the group is used, its ids are removed from usedSet so they
                // count as new again. The loop then walks the array through the index that
                // addAndAdvance returns, which must be larger than the one passed in or the loop
                // never ends.
                if (easyPick.isEmpty()) {
                    val it = usedSet.iterator()
                    // v.toInt() throws NumberFormatException if the stored set holds a non-numeric
                    // string.
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsEasy, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsEasy.size) { i = AnimatorUtils.addAndAdvance(idsEasy[i], easyPick, i, 1) }
                }
                // The easy group's draw fills the first slot; the result of pickRandom is cast
                // back to Int.
                UserProfile.cachedIntC = CollectionUtils.pickRandom(easyPick, Random) as Int

                // The next five groups repeat the same filter, refill and draw steps, each writing
                // one slot in order, from cachedIntD to cachedIntH.
                val idsD = intArrayOf(418, 434, 425, 432, 414, 436, 413, 437, 440, 411, 421, 408, 443)
                val fromD = mutableListOf<Int>()
                for (id in idsD) { if (!usedSet.contains(id.toString())) fromD.add(id) }
                var dPick = CollectionUtils.mutableListCopy(fromD)
                if (dPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsD, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsD.size) { i = AnimatorUtils.addAndAdvance(idsD[i], dPick, i, 1) }
                }
                UserProfile.cachedIntD = CollectionUtils.pickRandom(dPick, Random) as Int

                val idsE = intArrayOf(141, 110, 103, 106, 139, 108, 137, 133, 136, 142, 132, 138, 140)
                val fromE = mutableListOf<Int>()
                for (id in idsE) { if (!usedSet.contains(id.toString())) fromE.add(id) }
                var ePick = CollectionUtils.mutableListCopy(fromE)
                if (ePick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsE, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsE.size) { i = AnimatorUtils.addAndAdvance(idsE[i], ePick, i, 1) }
                }
                UserProfile.cachedIntE = CollectionUtils.pickRandom(ePick, Random) as Int

                val idsF = intArrayOf(1, 5, 17, 11, 14, 28, 32, 35, 38, 41, 46, 47, 51, 52)
                val fromF = mutableListOf<Int>()
                for (id in idsF) { if (!usedSet.contains(id.toString())) fromF.add(id) }
                var fPick = CollectionUtils.mutableListCopy(fromF)
                if (fPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsF, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsF.size) { i = AnimatorUtils.addAndAdvance(idsF[i], fPick, i, 1) }
                }
                UserProfile.cachedIntF = CollectionUtils.pickRandom(fPick, Random) as Int

                val idsG = intArrayOf(327, 302, 303, 308, 301, 324, 323)
                val fromG = mutableListOf<Int>()
                for (id in idsG) { if (!usedSet.contains(id.toString())) fromG.add(id) }
                var gPick = CollectionUtils.mutableListCopy(fromG)
                if (gPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsG, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsG.size) { i = AnimatorUtils.addAndAdvance(idsG[i], gPick, i, 1) }
                }
                UserProfile.cachedIntG = CollectionUtils.pickRandom(gPick, Random) as Int

                val idsH = intArrayOf(204, 201, 202, 205, 210, 207, 219, 213)
                val fromH = mutableListOf<Int>()
                for (id in idsH) { if (!usedSet.contains(id.toString())) fromH.add(id) }
                var hPick = CollectionUtils.mutableListCopy(fromH)
                if (hPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsH, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsH.size) { i = AnimatorUtils.addAndAdvance(idsH[i], hPick, i, 1) }
                }
                UserProfile.cachedIntH = CollectionUtils.pickRandom(hPick, Random) as Int

                // This group and the next get the filter and refill steps but no draw of their
                // own; they only feed the pool for the last slot.
                val idsHard = intArrayOf(801, 807, 803, 804, 806, 831, 842, 843)
                val fromHard = mutableListOf<Int>()
                for (id in idsHard) { if (!usedSet.contains(id.toString())) fromHard.add(id) }
                var hardPick = CollectionUtils.mutableListCopy(fromHard)
                if (hardPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsHard, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsHard.size) { i = AnimatorUtils.addAndAdvance(idsHard[i], hardPick, i, 1) }
                }

                val idsCB = intArrayOf(503, 539, 510, 505, 540, 509, 532, 541)
                val fromCB = mutableListOf<Int>()
                for (id in idsCB) { if (!usedSet.contains(id.toString())) fromCB.add(id) }
                var cbPick = CollectionUtils.mutableListCopy(fromCB)
                if (cbPick.isEmpty()) {
                    val it = usedSet.iterator()
                    while (it.hasNext()) { val v = it.next(); if (ArrayUtils.containsInt(idsCB, v.toInt())) it.remove() }
                    var i = 0
                    while (i < idsCB.size) { i = AnimatorUtils.addAndAdvance(idsCB[i], cbPick, i, 1) }
                }

                // the last level comes either from the remaining candidates of all groups or from the last-but-one group
                var iPick: MutableList<Int>
                // For colour-blind profiles the pool is every remaining candidate of the six drawn
                // groups except the id drawn from that group, plus all of the next group;
                // otherwise it is the hard group alone. For example, easyPick [644, 603] with 603
                // drawn adds only 644.
                if (userProfile.isColorBlind()) {
                    val combined = mutableListOf<Int>()
                    for (id in easyPick) { if (UserProfile.cachedIntC != id) combined.add(id) }
                    for (id in dPick) { if (UserProfile.cachedIntD != id) combined.add(id) }
                    for (id in ePick) { if (UserProfile.cachedIntE != id) combined.add(id) }
                    for (id in fPick) { if (UserProfile.cachedIntF != id) combined.add(id) }
                    for (id in gPick) { if (UserProfile.cachedIntG != id) combined.add(id) }
                    for (id in hPick) { if (UserProfile.cachedIntH != id) combined.add(id) }
                    // No id is left out here because no draw was made from this group.
                    for (id in cbPick) { combined.add(id) }
                    iPick = combined
                } else {
                    iPick = hardPick
                }
                // The id drawn here fills the seventh slot before the shuffle.
                UserProfile.cachedIntI = CollectionUtils.pickRandom(iPick, Random) as Int

                // Shuffle and set instance levels
                val shuffled = CollectionUtils2.shuffledCopy(ListUtils.listOf(
                    UserProfile.cachedIntC, UserProfile.cachedIntD, UserProfile.cachedIntE,
                    UserProfile.cachedIntF, UserProfile.cachedIntG, UserProfile.cachedIntH, UserProfile.cachedIntI))
                // After the shuffle the slot order no longer tells which group an id came from.
                // The Int casts need shuffledCopy to return the same seven values in a list of
                // size seven.
                UserProfile.cachedIntC = shuffled[0] as Int
                UserProfile.cachedIntD = shuffled[1] as Int
                UserProfile.cachedIntE = shuffled[2] as Int
                UserProfile.cachedIntF = shuffled[3] as Int
                UserProfile.cachedIntG = shuffled[4] as Int
                UserProfile.cachedIntH = shuffled[5] as Int
                UserProfile.cachedIntI = shuffled[6] as Int

                // Levels are created for the seven fixed slot keys, the same keys passed to
                // getDailyCount and setDailyCount, in order 11121 to 11127.
                levels2.add(LevelCatalog.createLevel(11121))
                levels2.add(LevelCatalog.createLevel(11122))
                levels2.add(LevelCatalog.createLevel(11123))
                levels2.add(LevelCatalog.createLevel(11124))
                levels2.add(LevelCatalog.createLevel(11125))
                levels2.add(LevelCatalog.createLevel(11126))
                levels2.add(LevelCatalog.createLevel(11127))
                // Each level is marked unlocked and its add-progress use case is started. As with
                // the clear above, the subscription is not awaited, so this code does not fix its
                // order against the clear.
                for (level in levels2) {
                    level.unlocked = true
                    createUseCase.provideAddLevelProgressDataUsecase(level).execute().subscribe()
                }
                // Saving the shuffled slots under the keys read at the start lets a second call on
                // the same day return early through the check above.
                userProfile.setDailyCount(11121, UserProfile.cachedIntC)
                userProfile.setDailyCount(11122, UserProfile.cachedIntD)
                userProfile.setDailyCount(11123, UserProfile.cachedIntE)
                userProfile.setDailyCount(11124, UserProfile.cachedIntF)
                userProfile.setDailyCount(11125, UserProfile.cachedIntG)
                userProfile.setDailyCount(11126, UserProfile.cachedIntH)
                userProfile.setDailyCount(11127, UserProfile.cachedIntI)

                // The new set holds the earlier ids, less any removed by a refill, plus today's
                // seven; repeated ids collapse because it is a set.
                val updatedSet = CollectionUtils.mutableSetCopy(usedSet)
                updatedSet.add(UserProfile.cachedIntC.toString())
                updatedSet.add(UserProfile.cachedIntD.toString())
                updatedSet.add(UserProfile.cachedIntE.toString())
                updatedSet.add(UserProfile.cachedIntF.toString())
                updatedSet.add(UserProfile.cachedIntG.toString())
                updatedSet.add(UserProfile.cachedIntH.toString())
                updatedSet.add(UserProfile.cachedIntI.toString())
                // The day key and the used set go through separate edits, each applied
                // asynchronously by apply, and the rewarded_for_daily flag is then cleared for the
                // new picks.
                prefs.edit().putString("last_challenge_day", UserProfile.todayDateKey()).apply()
                prefs.edit().putStringSet("daily_used_levels", updatedSet).apply()
                userProfile.getProfilePrefs()?.edit()?.putBoolean("rewarded_for_daily", false)?.apply()
                return levels2
            }
            4 -> {
                // appends to the purchases that were not notified yet
                val profile = target as UserProfile
                val prefs = profile.getProfilePrefs()!!
                val ed = prefs.edit()
                // A null payload leaves newVal null, and putString with null removes the key,
                // which clears the whole pending list instead of appending to it.
                val levelId = payload as String?
                var newVal: String? = null
                if (levelId != null) {
                    // When the key is missing, the stored value defaults to an empty string, and
                    // concat joins the new id onto it with a comma separator.
                    val old = profile.getProfilePrefs()!!.getString("PURCHASES_NOT_NOTIFIED", "")
                    newVal = AnimatorUtils.concat(old, levelId, ",")
                }
                ed.putString("PURCHASES_NOT_NOTIFIED", newVal).apply()
                // Returning Unit, not null, tells the caller that this kind ran, which sets it
                // apart from unknown kinds.
                return Unit
            }
            // Kinds 0 to 2, 5 and above were Firebase's own jobs (message cache, messaging service,
            // remote config and session files); nothing here creates them.
            else -> return null
        }
    }
}
