/*
 * Builds the tag grid for a time-limited square-tag level. prepareInBackground fills the inherited
 * tagList with one pair for winningTag and eleven numbered tags, each carrying a Long that depends
 * on the current level, then shuffles them and sizes the grid at three columns. winningTag always
 * gets the level's base value, and every other tag gets the base plus a positive offset, so in
 * each of the five shown levels winningTag holds the strictly smallest value. Daily screens play
 * three rounds; other screens use the inherited round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import java.util.ArrayList
import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import app.game.grid.SquareTagLevel

class AttentionToDetailsLevel42PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository)
    : SquareTagLevel(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository,
        cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory) {

    /**
     * The method appends rather than replaces, so tagList is cleared first to keep tags from an
     * earlier preparation from piling up. Any level outside 1 to 5 adds nothing, so tagList ends
     * empty and rows becomes 0 / 3 = 0.
     */
    override fun prepareInBackground() {
        tagList.clear()
        val list = ArrayList<RPairDouble<String, Long>>()
        // Level 1 uses base 5000, and its nearest rival is 200 above it. Levels 2 to 5 use base
        // 3000, and the gap to the nearest rival narrows to 80, 70, 50 and then 40. Repeated
        // offsets among the numbered tags, such as 700 for both "5" and "8", still give distinct
        // pairs because each tag string differs.
        if(level == 1) {
            list.add(RPairDouble<String, Long>(winningTag, 5000))
            list.add(RPairDouble<String, Long>("2",  5000+200))
            list.add(RPairDouble<String, Long>("3",  5000+400))
            list.add(RPairDouble<String, Long>("4",  5000+600))
            list.add(RPairDouble<String, Long>("5",  5000+700))
            list.add(RPairDouble<String, Long>("6",  5000+800))
            list.add(RPairDouble<String, Long>("7",  5000+900))
            list.add(RPairDouble<String, Long>("8",  5000+700))
            list.add(RPairDouble<String, Long>("9",  5000+800))
            list.add(RPairDouble<String, Long>("10", 5000+900))
            list.add(RPairDouble<String, Long>("11", 5000+900))
            list.add(RPairDouble<String, Long>("12", 5000+900))
        } else if(level == 2) {
            list.add(RPairDouble<String, Long>(winningTag, 3000))
            list.add(RPairDouble<String, Long>("2",  3000+80))
            list.add(RPairDouble<String, Long>("3",  3000+100))
            list.add(RPairDouble<String, Long>("4",  3000+200))
            list.add(RPairDouble<String, Long>("5",  3000+300))
            list.add(RPairDouble<String, Long>("6",  3000+400))
            list.add(RPairDouble<String, Long>("7",  3000+600))
            list.add(RPairDouble<String, Long>("8",  3000+700))
            list.add(RPairDouble<String, Long>("9",  3000+800))
            list.add(RPairDouble<String, Long>("10", 3000+900))
            list.add(RPairDouble<String, Long>("11", 3000+900))
            list.add(RPairDouble<String, Long>("12", 3000+900))
        } else if(level == 3) {
            list.add(RPairDouble<String, Long>(winningTag, 3000))
            list.add(RPairDouble<String, Long>("2",  3000+70))
            list.add(RPairDouble<String, Long>("3",  3000+90))
            list.add(RPairDouble<String, Long>("4",  3000+100))
            list.add(RPairDouble<String, Long>("5",  3000+200))
            list.add(RPairDouble<String, Long>("6",  3000+300))
            list.add(RPairDouble<String, Long>("7",  3000+400))
            list.add(RPairDouble<String, Long>("8",  3000+500))
            list.add(RPairDouble<String, Long>("9",  3000+600))
            list.add(RPairDouble<String, Long>("10", 3000+900))
            list.add(RPairDouble<String, Long>("11", 3000+900))
            list.add(RPairDouble<String, Long>("12", 3000+900))
        } else if(level == 4) {
            list.add(RPairDouble<String, Long>(winningTag, 3000))
            list.add(RPairDouble<String, Long>("2",  3000+50))
            list.add(RPairDouble<String, Long>("3",  3000+70))
            list.add(RPairDouble<String, Long>("4",  3000+90))
            list.add(RPairDouble<String, Long>("5",  3000+100))
            list.add(RPairDouble<String, Long>("6",  3000+200))
            list.add(RPairDouble<String, Long>("7",  3000+300))
            list.add(RPairDouble<String, Long>("8",  3000+400))
            list.add(RPairDouble<String, Long>("9",  3000+500))
            list.add(RPairDouble<String, Long>("10", 3000+900))
            list.add(RPairDouble<String, Long>("11", 3000+900))
            list.add(RPairDouble<String, Long>("12", 3000+900))
        } else if(level == 5) {
            list.add(RPairDouble<String, Long>(winningTag, 3000))
            list.add(RPairDouble<String, Long>("2",  3000+40))
            list.add(RPairDouble<String, Long>("3",  3000+70))
            list.add(RPairDouble<String, Long>("4",  3000+90))
            list.add(RPairDouble<String, Long>("5",  3000+100))
            list.add(RPairDouble<String, Long>("6",  3000+200))
            list.add(RPairDouble<String, Long>("7",  3000+300))
            list.add(RPairDouble<String, Long>("8",  3000+400))
            list.add(RPairDouble<String, Long>("9",  3000+500))
            list.add(RPairDouble<String, Long>("10", 3000+500))
            list.add(RPairDouble<String, Long>("11", 3000+900))
            list.add(RPairDouble<String, Long>("12", 3000+900))
        }

        // winningTag is always added first, so the shuffle is what keeps it from always landing in
        // the first cell.
        Collections.shuffle(list)

        tagList.addAll(list)

        // Every shown level adds twelve pairs, so rows is 12 / 3 = 4. A size not divisible by
        // three would lose the remainder to integer division.
        columns = 3
        rows = tagList.size / columns
    }

    override fun isTimeLimited(): Boolean {
        return true
    }

    /**
     * Three rounds when screen() reports a daily game, otherwise whatever the parent class
     * returns.
     */
    override fun roundsCount(): Int {
        return if(screen().isDaily) 3 else super.roundsCount()
    }
}
