/*
 * Shows ConnecterHeader titles in a RecyclerView, one equation_grid_item row each. Callers fill
 * the public items list, read entries with getItem, and drop them with removeItem, which also
 * notifies the RecyclerView. When FontUtils.isRtl is set, titles pass through
 * StringResources.localize before display.
 */
package app.quiz

import net.selvovex.smarter.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import androidx.recyclerview.widget.RecyclerView.Adapter
import app.ui.util.FontUtils
import app.ui.util.StringResources
import connecter.ConnecterHeader

class QuestionAdapter() : Adapter<BaseViewHolder>() {
    val items: ArrayList<ConnecterHeader> = ArrayList()


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(currentHolder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates QuestionViewHolder instances.
        val holder = currentHolder as QuestionViewHolder

        if(FontUtils.isRtl){
            holder.textView.text = StringResources.localize(items[position].title)
        }
        else holder.textView.text = items[position].title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val contactView = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.equation_grid_item, parent, false)

        return QuestionViewHolder(contactView)
    }

    fun getItem(questionIndex: Int): ConnecterHeader {
        return items[questionIndex]
    }

    fun removeItem(questionIndex: Int){
        items.removeAt(questionIndex)
        notifyItemRemoved(questionIndex)

    }
}
