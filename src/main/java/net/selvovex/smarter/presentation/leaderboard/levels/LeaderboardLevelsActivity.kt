/*
 * Hosts a single LeaderboardLevelsFragment. It copies the intent's category and level ids, or 0
 * when they are missing, into the fragment's arguments and forwards back presses to it.
 */
package net.selvovex.smarter.presentation.leaderboard.levels

import android.os.Bundle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity

class LeaderboardLevelsActivity : BaseActivity() {

    private var fragment: LeaderboardLevelsFragment? = null

    override fun onBackPressed() {
        // Back only reaches the fragment and its Boolean result is ignored, so leaving the screen
        // is up to the fragment's presenter. Before the fragment is set, back does nothing.
        fragment?.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.base_normal_single_fragment_layout)

        // The field is null on every new instance, so this also runs after recreation. There,
        // replace swaps out any fragment the manager restored.
        if (fragment == null) {
            val categoryId = if (intent != null) intent.getIntExtra("categoryid", 0) else 0
            val levelId = if (intent != null) intent.getIntExtra("levelid", 0) else 0

            val fragment = LeaderboardLevelsFragment()
            val bundle = Bundle()
            bundle.putInt("categoryid", categoryId)
            bundle.putInt("levelid", levelId)
            fragment.arguments = bundle
            this.fragment = fragment

            supportFragmentManager.beginTransaction()
                    .replace(R.id.single_fragment_container, fragment)
                    .commit()
        }

        initExplosionField()
    }

    companion object
}
