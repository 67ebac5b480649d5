/*
 * Holds the views of one leaderboard row, looked up once when the holder is created. It routes
 * taps on the whole row to the listener passed in.
 */
package app.leaderboard2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView

class LeaderboardViewHolder(view: View, clickListener: View.OnClickListener) : RecyclerView.ViewHolder(view) {
    /**
     * findViewById returns null when the inflated layout lacks the id. The property then holds
     * null without any error until it is used.
     */
    val nameView = view.findViewById<TextView>(R.id.name)
    val avatarView = view.findViewById<SquareCircleImageView>(R.id.avatarImageView)
    val rankView = view.findViewById<TextView>(R.id.rank)
    val scoreView = view.findViewById<TextView>(R.id.score)
    val dividerView = view.findViewById<View>(R.id.view_line)

    init {
        // The listener receives the tapped row's root view.
        view.setOnClickListener(clickListener)
    }

    companion object
}
