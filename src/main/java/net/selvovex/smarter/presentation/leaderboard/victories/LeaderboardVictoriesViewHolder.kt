/*
 * Renders one leaderboard row, either as a loading spinner or as a ranked entry with avatar, name
 * and victory count. It receives an item, its position and currentUID through
 * bindLeaderboardScore. The row click listener is attached once in init and handled by whoever
 * supplies it. Holders are recycled, so every bind sets visibility, image and colours explicitly
 * in both branches, and nothing from a previous item survives.
 */
package net.selvovex.smarter.presentation.leaderboard.victories

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.utils.RColor

class LeaderboardVictoriesViewHolder(itemView: View, clickListener: View.OnClickListener)
    : RecyclerView.ViewHolder(itemView), LeaderboardVictoriesViewModel {

    /**
     * Views are looked up once per holder, not on every bind.
     */
    private val position_textView = itemView.findViewById<TextView>(R.id.position_textView)
    private val name_textView  = itemView.findViewById<TextView>(R.id.name_textView)
    private val imageView = itemView.findViewById<SquareCircleImageView>(R.id.profile_picture_imageView)
    private val score_textView = itemView.findViewById<TextView>(R.id.score_textView)
    private val progressBar = itemView.findViewById<View>(R.id.progressbar)


    init {
        itemView.setOnClickListener(clickListener)
    }


    /**
     * Called with the adapter position, so position is the row index in the list, loading row
     * included.
     */
    @SuppressLint("SetTextI18n")
    override fun bindLeaderboardScore(leaderboardVictories: LeaderboardVictories, position: Int, currentUID: String) {

        // This sentinel matches the adapter's loading placeholder, so only the progress bar shows.
        // The other views are INVISIBLE rather than GONE, so they keep their layout space.
        if(leaderboardVictories.victories == -19953) {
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

            // Rank is 1-based: position 0 shows "1" and position 9 shows "10".
            position_textView.text = (position + 1).toString() + ""

            name_textView.text = leaderboardVictories.userName
            score_textView.text = leaderboardVictories.victories.toString()

            // Picasso shows the default avatar while loading and again if the load fails.
            if (leaderboardVictories.photoUrl.isNotEmpty()) {
                Picasso.get().load(leaderboardVictories.photoUrl)
                        .placeholder(R.drawable.ic_profile_avatar)
                        .error(R.drawable.ic_profile_avatar)
                        .into(imageView)
            } else {
                // Cancels any load still pending from an earlier bind of this recycled view.
                // Otherwise it would replace the default avatar when it finished.
                Picasso.get().cancelRequest(imageView)
                // Clears the previous bitmap so the avatar set as background is what shows.
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(R.drawable.ic_profile_avatar)
            }

            // The row whose userId equals currentUID is drawn in the primary colour. Every other
            // row is reset to the normal colour, because a recycled holder may still carry the
            // highlight.
            if (currentUID == leaderboardVictories.userId) {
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
