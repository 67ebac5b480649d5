/*
 * Fills one leaderboard row for a level score, and the presenter's onBind drives it through
 * LeaderboardLevelsViewModel. A row shows either only a spinner for the placeholder or a full
 * entry with rank, name, score, avatar and colours. Each branch sets every visibility and colour
 * because recycled holders keep state from the row they last showed.
 */
package net.selvovex.smarter.presentation.leaderboard.levels

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RDateUtils

class LeaderboardLevelsViewHolder(itemView: View, clickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), LeaderboardLevelsViewModel {

    private val position_textView: TextView = itemView.findViewById(R.id.position_textView)
    private val name_textView: TextView = itemView.findViewById(R.id.name_textView)
    private val imageView: SquareCircleImageView = itemView.findViewById(R.id.imageView)
    private val score_textView: TextView = itemView.findViewById(R.id.score_textView)
    private val progressBar: View = itemView.findViewById(R.id.progressBar)

    init {
        // All rows share one listener, and the adapter works out from the view which row was
        // clicked.
        itemView.setOnClickListener(clickListener)
    }

    override fun bindLeaderboardScore(leaderboardScore: LeaderboardScore, position: Int, currentUID: String) {

        // -19953 marks the loading placeholder row
        if (leaderboardScore.levelId == -19953) {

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

            // The rank is 1-based, so adapter position 0 shows "1".
            position_textView.text = "${position + 1}"
            name_textView.text = leaderboardScore.userName
            // A bestAccuracy that is not positive selects the time instead: 0.0 shows bestTime
            // through formatCountdown, while 0.85 shows 0.85 through formatAccuracy.
            if (leaderboardScore.bestAccuracy <= 0.0)
                score_textView.text = RDateUtils.formatCountdown(leaderboardScore.bestTime)
            else
                score_textView.text = RDateUtils.formatAccuracy(leaderboardScore.bestAccuracy)


            if (leaderboardScore.photoUrl.isNotEmpty()) {
                // Picasso shows the avatar drawable while the image loads and also if the load
                // fails.
                Picasso.get().load(leaderboardScore.photoUrl).placeholder(R.drawable.ic_profile_avatar).error(R.drawable.ic_profile_avatar).into(imageView)
            } else {
                // Cancelling first stops a pending load for the row this holder showed before from
                // landing on this row later; the image is then cleared so the avatar background
                // shows.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(R.drawable.ic_profile_avatar)
            }

            // The row whose userId matches the current user is drawn in the primary colour; the
            // else branch sets the normal colour back on holders that were highlighted before.
            if (currentUID == leaderboardScore.userId) {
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

    companion object {

    }
}
