/*
 * Fills one bulb leaderboard row, and the presenter's onBind drives it through
 * LeaderboardPerfectViewModel. An entry whose redBulbs holds the sentinel shows only the spinner.
 * Any other entry shows rank, name, green bulb count, avatar and user-specific colours. Every
 * branch resets visibility and colours because RecyclerView reuses holders.
 */
package net.selvovex.smarter.presentation.leaderboard.perfect

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.utils.RColor

class LeaderboardPerfectViewHolder(itemView: View, clickListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), LeaderboardPerfectViewModel {

    private val position_textView: TextView = itemView.findViewById(R.id.position_textView)
    private val name_textView: TextView = itemView.findViewById(R.id.name_textView)
    private val imageView: SquareCircleImageView = itemView.findViewById(R.id.imageView)
    private val score_textView: TextView = itemView.findViewById(R.id.score_textView)
    private val progressBar: View = itemView.findViewById(R.id.progressBar)

    init {
        // One listener serves all rows; the adapter works out the clicked entry from the view.
        itemView.setOnClickListener(clickListener)
    }

    override fun bindLeaderboardScore(leaderboardScore: LeaderboardBulbs, position: Int, currentUID: String) {

        // -19953 marks the loading placeholder row
        if (leaderboardScore.redBulbs == -19953) {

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

            // Rank is 1-based: adapter position 4 shows "5".
            position_textView.text = "${position + 1}"
            name_textView.text = leaderboardScore.userName
            // The score column shows only greenBulbs as a plain number, e.g. 12 shows "12".
            score_textView.text = leaderboardScore.greenBulbs.toString()

            if (leaderboardScore.photoUrl.isNotEmpty()) {
                // With a URL, Picasso loads the photo and shows the avatar drawable while loading
                // and on failure.
                Picasso.get().load(leaderboardScore.photoUrl).placeholder(R.drawable.ic_profile_avatar).error(R.drawable.ic_profile_avatar).into(imageView)
            } else {
                // Without a URL, this holder's earlier request is cancelled so a stale photo
                // cannot arrive. The image is then cleared so the avatar background shows.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(R.drawable.ic_profile_avatar)
            }

            // The current user's row is highlighted in the primary colour, and other rows get the
            // on-background colour back after reuse.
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
}
