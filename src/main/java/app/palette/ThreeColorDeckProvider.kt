package app.palette

import android.graphics.Color
import app.game.level2.CardSource
import net.selvovex.smarter.R
import app.ui.util.StringResources
import connecter.ConnecterHeader
import kotlin.random.Random

class ThreeColorDeckProvider : CardSource {

    /**
     * Each color has its own label here; the boolean separates the standard group from the special
     * group.
     */
    private val standardItems = listOf(
        ConnecterHeader(StringResources.getString(R.string.color_2), Color.parseColor("#4CAF50"), false), // Green
        ConnecterHeader(StringResources.getString(R.string.color_4), Color.parseColor("#F44336"), false), // Red
        ConnecterHeader(StringResources.getString(R.string.color_3), Color.parseColor("#9C27B0"), false)  // Purple
    )

    private val specialItems = listOf(
        ConnecterHeader(StringResources.getString(R.string.color_0), Color.parseColor("#2196F3"), true), // Blue
        ConnecterHeader(StringResources.getString(R.string.color_1), Color.parseColor("#795548"), true), // Brown
        ConnecterHeader(StringResources.getString(R.string.color_5), Color.parseColor("#FFEB3B"), true)  // Yellow
    )

    /**
     * Returns 40 cards, 12 fixed and 28 random, so every color appears at least twice. Entries of
     * one color are the same shared object.
     */
    override fun buildProblemList(): ArrayList<ConnecterHeader> {
        val list = ArrayList<ConnecterHeader>()
        
        // Add 1 pair (2 cards) of each standard color -> Total 6 standard cards
        list.addAll(standardItems)
        list.addAll(standardItems)
        
        // Add 1 pair (2 cards) of each special color -> Total 6 special cards
        list.addAll(specialItems)
        list.addAll(specialItems)
        
        // Add 14 random cards from each group
        for (i in 0..13) {
             list.add(standardItems.random(Random))
             list.add(specialItems.random(Random))
        }

        list.shuffle()
        return list
    }
}
