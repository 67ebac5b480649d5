/*
 * Holds the row's TextView, found once by R.id.text, for QuestionAdapter to fill.
 */
package app.quiz

import net.selvovex.smarter.R

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

class QuestionViewHolder(view: View) : BaseViewHolder(view) {
    val textView = view.findViewById<TextView>(R.id.text) as TextView
}
