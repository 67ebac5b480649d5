package app.palette

import net.selvovex.smarter.R

import android.graphics.Color
import app.game.level2.CardSource
import app.ui.util.StringResources
import connecter.ConnecterHeader
import kotlin.random.Random

class TwoColorDeckProvider : CardSource {

    private val standardItems = listOf(
        ConnecterHeader(StringResources.getString(R.string.two_color_standard), Color.parseColor("#4CAF50"), false), // Green
        ConnecterHeader(StringResources.getString(R.string.two_color_standard), Color.parseColor("#F44336"), false)  // Red
    )

    private val specialItems = listOf(
        ConnecterHeader(StringResources.getString(R.string.two_color_special), Color.parseColor("#2196F3"), true), // Blue
        ConnecterHeader(StringResources.getString(R.string.two_color_special), Color.parseColor("#795548"), true)  // Brown
    )

    /**
     * Returns 32 cards, 8 fixed and 24 random, so each color appears at least twice. Entries of
     * one color are the same shared ConnecterHeader object.
     */
    override fun buildProblemList(): ArrayList<ConnecterHeader> {
        val list = ArrayList<ConnecterHeader>()
        
        // Add 1 pair (2 cards) of each standard color -> Total 4 standard cards (Green, Green, Red, Red)
        list.addAll(standardItems)
        list.addAll(standardItems)
        
        // Add 1 pair (2 cards) of each special color -> Total 4 special cards (Blue, Blue, Brown, Brown)
        list.addAll(specialItems)
        list.addAll(specialItems)
        
        // Add 12 random cards from each group -> 24 filler cards
        for (i in 0..11) {
            list.add(standardItems.random(Random))
            list.add(specialItems.random(Random))
        }

        // Shuffled so the fixed pairs do not stay at the front.
        list.shuffle()
        return list
    }
}
