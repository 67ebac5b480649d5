package app.dispatch

import app.crashlytics.storage.CrashEventStore
import app.levels6.IntPair
import batch.MutationBatch
import cards.CardDataC
import cards.CardDataF
import cards.CardDataG
import levels.LevelRecord
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import node.TreeNode
import records.UserRecord
import reports.ReportEntry
import store.TargetKeyEntry
import util.ValueComparisons
import java.io.File

/**
 * One comparator whose ordering is chosen by caseIndex; every case casts both arguments, so
 * mismatched types throw.
 */
class SortComparator(
    val caseIndex: Int
) : Comparator<Any?> {

    override fun compare(p1: Any?, p2: Any?): Int = when (caseIndex) {
        0 -> {
            val a = p1 as OrderedEntry
            val b = p2 as OrderedEntry
            a.order.compareTo(b.order)
        }

        1 -> {
            val a = p1 as LevelRecord
            val b = p2 as LevelRecord
            when {
                // Done records sort before unfinished ones; position only breaks ties within each
                // group.
                a.isDone() && !b.isDone() -> -1
                b.isDone() && !a.isDone() -> 1
                else -> a.info().position().compareTo(b.info().position())
            }
        }

        // Only first is compared; pairs with equal first compare as equal whatever their second.
        2, 3 -> {
            val a = p1 as IntPair
            val b = p2 as IntPair
            (a.first as Number).toInt().compareTo((b.first as Number).toInt())
        }

        // Ascending by first * second, e.g. 3×4=12 sorts before 2×7=14; Int products past Int
        // range wrap.
        4, 5, 6, 7, 8 -> {
            val a = p1 as IntPair
            val b = p2 as IntPair
            ((a.first as Number).toInt() * (a.second as Number).toInt())
                .compareTo((b.first as Number).toInt() * (b.second as Number).toInt())
        }

        // Same products as above, in descending order.
        9, 10, 11, 12, 13 -> {
            val a = p1 as IntPair
            val b = p2 as IntPair
            ((b.first as Number).toInt() * (b.second as Number).toInt())
                .compareTo((a.first as Number).toInt() * (a.second as Number).toInt())
        }

        14 -> {
            val a = p1 as ByteArray
            val b = p2 as ByteArray
            // Any shorter array sorts first regardless of content; equal lengths compare signed
            // bytes, so -128 sorts before 1.
            if (a.size != b.size) {
                a.size - b.size
            } else {
                var result = 0
                for (index in a.indices) {
                    val x = a[index]
                    val y = b[index]
                    if (x != y) {
                        result = x - y
                        break
                    }
                }
                result
            }
        }

        15 -> {
            val a = p1 as File
            val b = p2 as File
            // Newest first; a missing file reports 0 and so sorts last.
            b.lastModified().compareTo(a.lastModified())
        }

        16 -> {
            val a = p1 as ReportEntry
            val b = p2 as ReportEntry
            a.sortKey().compareTo(b.sortKey())
        }

        17 -> {
            val a = p1 as File
            val b = p2 as File
            b.name.compareTo(a.name)
        }

        18 -> {
            val a = p1 as File
            val b = p2 as File
            // Only the first NAME_PREFIX_LENGTH characters count; a shorter name throws.
            val aTruncated = a.name.substring(0, CrashEventStore.NAME_PREFIX_LENGTH)
            val bTruncated = b.name.substring(0, CrashEventStore.NAME_PREFIX_LENGTH)
            aTruncated.compareTo(bTruncated)
        }

        19 -> {
            val a = p1 as TreeNode
            val b = p2 as TreeNode
            val depthA = a.layoutState.measureDelegate.zIndex
            val depthB = b.layoutState.measureDelegate.zIndex
            // Lower zIndex first; placeOrder decides only among equal zIndex.
            if (depthA == depthB) a.placeOrder().compareTo(b.placeOrder()) else depthA.compareTo(depthB)
        }

        20 -> LeaderboardDataStore.compareCardData(p1 as CardDataF, p2 as CardDataF)
        21 -> LeaderboardDataStore.orderCardData(p1 as CardDataF, p2 as CardDataF)
        22 -> LeaderboardDataStore.compareCardDataC(p1 as CardDataC, p2 as CardDataC)
        23 -> LeaderboardDataStore.compareCardDataG(p1 as CardDataG, p2 as CardDataG)
        24 -> LeaderboardDataStore.orderCardDataG(p1 as CardDataG, p2 as CardDataG)

        25 -> {
            val a = p1 as TargetKeyEntry
            val b = p2 as TargetKeyEntry
            // Key first, value only breaks ties; case 26 uses the reverse priority.
            val codeResult = a.key.compareWith(b.key)
            if (codeResult == 0) {
                ValueComparisons.compare(a.value, b.value)
            } else {
                codeResult
            }
        }

        26 -> {
            val a = p1 as TargetKeyEntry
            val b = p2 as TargetKeyEntry
            val hashResult = ValueComparisons.compare(a.value, b.value)
            if (hashResult != 0) hashResult else a.key.compareWith(b.key)
        }

        27 -> {
            val a = p1 as Long
            val b = p2 as Long
            // Descending.
            b.compareTo(a)
        }

        28 -> {
            val a = p1 as UserRecord
            val b = p2 as UserRecord
            // Earliest stamp first, with key breaking ties.
            a.stamp().millis().compareTo(b.stamp().millis()).takeIf { it != 0 }
                ?: a.key().compareTo(b.key())
        }

        else -> {
            val a = p1 as MutationBatch
            val b = p2 as MutationBatch
            ValueComparisons.compare(a.value, b.value)
        }
    }

}
