/*
 * Supplies the fixed data for the sixth multitasking level: four localized category names and
 * twenty images, each tagged with the name of its category. generate returns both as one pair, so
 * a caller can show the categories and find an image's category by comparing strings.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel6Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel6GeneratorImpl: MultitaskingLevel6Generator {
    override fun generate(): RPairDouble<List<String>, List<RPairDouble<String, Int>>> {

        // Order matters here. listData refers to categories by index 0 to 3, so reordering this
        // list would attach the images to different names.
        val categories = listOf(
            RStringUtils.getString(R.string.mt1_fruit),
            RStringUtils.getString(R.string.mt6_dog),
            RStringUtils.getString(R.string.mt6_cat),
            RStringUtils.getString(R.string.mt1_vegetable))


        // Five fruit, six dog, six cat and three vegetable images, twenty in all. Each pair's
        // first element is the category string itself, so telling categories apart by text works
        // only while the four localized names differ.
        val listData = listOf(
            RPairDouble(categories[0], R.drawable.ic_multi1_banana),
            RPairDouble(categories[0], R.drawable.ic_multi1_cherries),
            RPairDouble(categories[0], R.drawable.ic_fruit_apple),
            RPairDouble(categories[0], R.drawable.ic_fruit_lemon),
            RPairDouble(categories[0], R.drawable.ic_fruit_pineapple),
            RPairDouble(categories[1], R.drawable.ic_dog),
            RPairDouble(categories[1], R.drawable.ic_dog_2),
            RPairDouble(categories[1], R.drawable.ic_dog_3),
            RPairDouble(categories[1], R.drawable.ic_dog_4),
            RPairDouble(categories[1], R.drawable.ic_dog_5),
            RPairDouble(categories[1], R.drawable.ic_dog_6),
            RPairDouble(categories[2], R.drawable.ic_cat),
            RPairDouble(categories[2], R.drawable.ic_cat_2),
            RPairDouble(categories[2], R.drawable.ic_cat_3),
            RPairDouble(categories[2], R.drawable.ic_cat_4),
            RPairDouble(categories[2], R.drawable.ic_cat_5),
            RPairDouble(categories[2], R.drawable.ic_cat_6),
            RPairDouble(categories[3], R.drawable.ic_legume_broccoli),
            RPairDouble(categories[3], R.drawable.ic_legume_onion),
            RPairDouble(categories[3], R.drawable.ic_multi1_carrot))

        // Both lists are built fresh on each call and returned in their fixed, grouped order; this
        // method does no shuffling.
        return RPairDouble(categories, listData)
    }
}
