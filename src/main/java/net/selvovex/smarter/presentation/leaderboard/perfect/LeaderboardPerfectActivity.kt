/*
 * Hosts the perfect-scores leaderboard fragment in a one-toolbar layout and hands back presses to
 * it. onCreate sets the layout, puts the fragment into the container and then sets up the
 * explosion field.
 */
package net.selvovex.smarter.presentation.leaderboard.perfect

import android.os.Bundle
import net.selvovex.smarter.presentation.base.BaseActivity

class LeaderboardPerfectActivity : BaseActivity() {

    private var fragment: LeaderboardPerfectFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(net.selvovex.smarter.R.layout.activity_onetoolbar)
        if (fragment == null) {
            fragment = LeaderboardPerfectFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(net.selvovex.smarter.R.id.container, this.fragment!!, null)
            ft.commit()
        }

        initExplosionField()
    }

    /**
     * super is not called, so whether the screen closes depends on the fragment's handler.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            fragment!!.onBackPressed()
        }
    }
}
