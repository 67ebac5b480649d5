/*
 * Displays one leaderboard row, either as a spinner for the loading placeholder or as rank, name,
 * avatar and score. bindLeaderboardScore reads the fields of whichever leaderboard subtype it
 * receives into shared locals, then sets every view's visibility, text and colour on each call,
 * because recycled holders keep whatever the previous row left. The click listener passed in is
 * set on the whole row, leaving the adapter to find which entry was tapped.
 */
package net.selvovex.smarter.presentation.leaderboard.base

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.leaderboard.base.BaseLeaderboardViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RDateUtils

class BaseLeaderboardViewHolder constructor(itemView: View,
                                            clickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), BaseLeaderboardViewModel {
    private val position_textView: TextView
    private val name_textView: TextView
    private val imageView: SquareCircleImageView
    private val score_textView: TextView
    private val progressBar: View

    companion object {
    }

    init {
        itemView.setOnClickListener(clickListener)

        position_textView = itemView.findViewById(R.id.position_textView)
        name_textView = itemView.findViewById(R.id.name_textView)
        imageView = itemView.findViewById(R.id.imageView)
        score_textView = itemView.findViewById(R.id.score_textView)
        progressBar = itemView.findViewById(R.id.progressBar)
    }

    /**
     * Each subtype marks a placeholder by its own sentinel field equal to -19953: levelId for
     * score and this-month entries, redBulbs for bulbs, and victories for victories.
     */
    override fun bindLeaderboardScore(leaderboardScore: BaseLeaderboard, position: Int, currentUID: String) {
        val isLoading: Boolean
        val userId: String?
        var userName: String? = null
        var accuracy: String?
        var bestTime: Long
        var photoUrl: String?

        if (leaderboardScore is LeaderboardScore) {
            val item: LeaderboardScore = leaderboardScore
            isLoading = item.levelId == -19953
            userId = item.userId
            userName = item.userName
            // Entries without a positive bestAccuracy show the formatted bestTime instead.
            accuracy = if (item.bestAccuracy <= 0) {
                RDateUtils.formatCountdown(item.bestTime)
            } else {
                RDateUtils.formatAccuracy(item.bestAccuracy)
            }
            bestTime = item.bestTime
            photoUrl = item.photoUrl

        } else if (leaderboardScore is LeaderboardThisMonth) {
            val item: LeaderboardThisMonth = leaderboardScore
            isLoading = item.levelId == -19953
            userId = item.userId
            userName = item.userName
            accuracy = if (item.bestAccuracy <= 0) {
                RDateUtils.formatCountdown(item.bestTime)
            } else {
                RDateUtils.formatAccuracy(item.bestAccuracy)
            }
            bestTime = item.bestTime
            photoUrl = item.photoUrl
        } else if (leaderboardScore is LeaderboardBulbs) {
            val item: LeaderboardBulbs = leaderboardScore
            isLoading = item.redBulbs == -19953
            userId = item.userId
            userName = item.userName
            // Bulb boards show the greenBulbs count as their score, while the placeholder check
            // uses redBulbs.
            accuracy = item.greenBulbs.toString()
            photoUrl = item.photoUrl
        } else if (leaderboardScore is LeaderboardVictories) {
            val item: LeaderboardVictories = leaderboardScore
            isLoading = item.victories == -19953
            userId = item.userId
            userName = item.userName
            accuracy = item.victories.toString()
            photoUrl = item.photoUrl
        } else {
            // Any other subtype is shown as a normal row with null name and score text and no
            // photo.
            isLoading = false
            userId = null
            accuracy = null
            photoUrl = null
        }


        // INVISIBLE rather than GONE keeps the hidden views' space, so the placeholder row keeps
        // the same layout size.
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            position_textView.visibility = View.INVISIBLE
            name_textView.visibility = View.INVISIBLE
            imageView.visibility = View.INVISIBLE
            score_textView.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.INVISIBLE
            position_textView.visibility = View.VISIBLE
            name_textView.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            score_textView.visibility = View.VISIBLE

            // Ranks are one-based: index 0 shows "1".
            position_textView.setText((position + 1).toString() + "")
            name_textView.text = userName
            score_textView.text = accuracy

            if (photoUrl != null && !photoUrl.isEmpty()) {
                // Picasso shows the avatar drawable while loading and on failure; any exception
                // thrown while starting the request is printed and ignored.
                try {
                    Picasso.get().load(photoUrl).placeholder(R.drawable.ic_profile_avatar).error(R.drawable.ic_profile_avatar).into(imageView)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            } else {
                // Cancelling stops an earlier load into this recycled ImageView from finishing
                // later and replacing the default avatar.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(R.drawable.ic_profile_avatar)
            }

            // Rows whose userId equals currentUID are drawn in the primary colour, and a null
            // userId never matches; the else branch resets colours that a recycled holder may
            // still carry.
            if (currentUID == userId) {
                position_textView.setTextColor(RColor.primary_color)
                name_textView.setTextColor(RColor.primary_color)
                score_textView.setTextColor(RColor.primary_color)
                imageView.borderColor = RColor.primary_color
            } else {
                position_textView.setTextColor(RColor.on_background_color)
                name_textView.setTextColor(RColor.on_background_color)
                score_textView.setTextColor(RColor.on_background_color)
                imageView.borderColor = RColor.on_background_color
            }
        }
    }


}
