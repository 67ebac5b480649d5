/*
 * Builds a chain of true/false memory questions about pictured characters. Each item shows a
 * random image, and the next item asks about the image shown just before it. The init block maps
 * every image to a pair of question string ids: first holds statements that are true for that
 * image, second those that are false. generate starts with an intro item that only sets the first
 * image. It then appends questions whose true/false pattern is shuffled, each drawn from the
 * matching side of the previous image's pair.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerMemoryLevel39GeneratorImpl : BaseTrueFalseLevelGenerator {

    /**
     * The map goes from image id to a pair of true-question ids and false-question ids. Every
     * entry in images needs a key here, or the !! lookups in generate throw.
     */
    private val map = HashMap<Int, RPairDouble<List<Int>, List<Int>>>()
    /**
     * filterNotNull turns the array into a List<Int> of ten image ids, which generate indexes at
     * random.
     */
    private val images = arrayOf(
            R.drawable.ic_boy_1,
            R.drawable.ic_boy_2,
            R.drawable.ic_boy_3,
            R.drawable.ic_boy_4,
            R.drawable.ic_boy_5,

            R.drawable.ic_girl_1,
            R.drawable.ic_girl_2,
            R.drawable.ic_girl_3,
            R.drawable.ic_girl_5,
            R.drawable.ic_girl_6).filterNotNull()

    private val askBoy = R.string.memory33_ask_boy
    private val askGirl = R.string.memory33_ask_girl
    private val askHairBlonde = R.string.memory33_ask_hair_blonde
    private val askHairBrown = R.string.memory33_ask_hair_brown


    /**
     * Fresh lists are created before each put so that no two images share a list. For example,
     * ic_boy_3 gets boy and brown hair as true questions, and girl and blonde hair as false ones.
     */
    init {
        var list1 = ArrayList<Int>()
        var list2 = ArrayList<Int>()


        list1.add(askBoy)
        list1.add(askHairBlonde)

        list2.add(askGirl)
        list2.add(askHairBrown)
        map[R.drawable.ic_boy_1] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askBoy)
        list1.add(askHairBlonde)

        list2.add(askGirl)
        list2.add(askHairBrown)
        map[R.drawable.ic_boy_2] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askBoy)
        list1.add(askHairBrown)

        list2.add(askGirl)
        list2.add(askHairBlonde)
        map[R.drawable.ic_boy_3] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askBoy)
        list1.add(askHairBrown)

        list2.add(askGirl)
        list2.add(askHairBlonde)
        map[R.drawable.ic_boy_4] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askBoy)
        list1.add(askHairBrown)

        list2.add(askGirl)
        list2.add(askHairBlonde)
        map[R.drawable.ic_boy_5] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()


        list1.add(askGirl)
        list1.add(askHairBlonde)

        list2.add(askBoy)
        list2.add(askHairBrown)
        map[R.drawable.ic_girl_1] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askGirl)
        list1.add(askHairBlonde)

        list2.add(askBoy)
        list2.add(askHairBrown)
        map[R.drawable.ic_girl_2] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askGirl)
        list1.add(askHairBrown)

        list2.add(askBoy)
        list2.add(askHairBlonde)
        map[R.drawable.ic_girl_3] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askGirl)
        list1.add(askHairBrown)

        list2.add(askBoy)
        list2.add(askHairBlonde)
        map[R.drawable.ic_girl_5] = RPairDouble(list1, list2)

        list1 = ArrayList()
        list2 = ArrayList()

        list1.add(askGirl)
        list1.add(askHairBrown)

        list2.add(askBoy)
        list2.add(askHairBlonde)
        map[R.drawable.ic_girl_6] = RPairDouble(list1, list2)
    }

    override fun generate(): MutableList<TrueFalseItem> {
        val result = ArrayList<TrueFalseItem>()
        val ask = RStringUtils.getString(R.string.memory33_ask)
        val currentItemImage = images[RRandom.randInt(images.size)]
        // The intro item carries the generic prompt and is always marked true. Its image is the
        // subject of the first real question.
        result.add(TrueFalseItem(ask, currentItemImage, true))
        val trueFalseList = ArrayList<Boolean>()
        // 0..6 adds seven true slots and 0..7 adds eight false slots. With the intro item the
        // result holds 16 items.
        for (i in 0..6) {
            trueFalseList.add(true)
        }
        for (i in 0..7) {
            trueFalseList.add(false)
        }
        trueFalseList.shuffle()
        for (trueFalse in trueFalseList) {
            // Each question refers to the image shown by the previous item
            val currentItem = result[result.size - 1]
            val currentImage = currentItem.image!!
            if (trueFalse) {
                // If the previous image is ic_girl_3 and the slot is true, the question is girl or
                // brown hair and the item is marked true. A false slot picks boy or blonde hair
                // and is marked false. The new item's image is random, independent of the answer,
                // and becomes the subject of the next question.
                val trueQuestions = map[currentImage]!!.first
                val question = RStringUtils.getString(trueQuestions[RRandom.randInt(trueQuestions.size)])
                val image = images[RRandom.randInt(images.size)]
                result.add(TrueFalseItem(question, image, true))
            } else {
                val falseQuestions = map[currentImage]!!.second
                val question = RStringUtils.getString(falseQuestions[RRandom.randInt(falseQuestions.size)])
                val image = images[RRandom.randInt(images.size)]
                result.add(TrueFalseItem(question, image, false))
            }
        }
        return result
    }

    override fun isForceLtr(): Boolean {
        return false
    }

    override fun getTotal(): Int {
        return 10
    }
}
