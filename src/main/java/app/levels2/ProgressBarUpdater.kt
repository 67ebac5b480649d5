/*
 * Runnable that, when run, sets both progress and secondaryProgress of one of the fragment's five
 * bars to the value captured at construction. The index does not follow bar numbering: 0 maps to
 * progressBar3, 1 to progressBar4, 2 to progressBar2 and 3 to progressBar5. Every other index,
 * negative ones included, maps to progressBar1.
 */
package app.levels2

class ProgressBarUpdater(private val fragment: ProgressLevelFragment, private val progress: Int, private val barIndex: Int) : Runnable {

    override fun run() {
        when (barIndex) {
            0 -> {
                fragment.progressBar3.progress = progress
                fragment.progressBar3.secondaryProgress = progress
            }
            1 -> {
                fragment.progressBar4.progress = progress
                fragment.progressBar4.secondaryProgress = progress
            }
            2 -> {
                fragment.progressBar2.progress = progress
                fragment.progressBar2.secondaryProgress = progress
            }
            3 -> {
                fragment.progressBar5.progress = progress
                fragment.progressBar5.secondaryProgress = progress
            }
            else -> {
                fragment.progressBar1.progress = progress
                fragment.progressBar1.secondaryProgress = progress
            }
        }
    }

}
