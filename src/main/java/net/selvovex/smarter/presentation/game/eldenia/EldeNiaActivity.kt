/*
 * Hosts the level-unlock screen. buildIntent packs a level id and the unlock price, onCreate sets
 * the root layout and calls showEldeNia, which puts one EldeNiaFragment in the container.
 * NotEnoughBulbsToUnlockFragment.close calls showEldeNia again to swap that same instance back in.
 */
package net.selvovex.smarter.presentation.game.eldenia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.selvovex.entities.levels.PowerUp
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity

class EldeNiaActivity : BaseActivity() {
    /**
     * Stays null until the first showEldeNia call and is then kept, so later calls reuse the same
     * fragment and its arguments.
     */
    var fragment: EldeNiaFragment? = null
        set
    companion object {
        /**
         * The extras become EldeNiaFragment's arguments: the level to unlock and its price in bulbs.
         */
        @JvmStatic
        fun buildIntent(activity: Activity, level: Int): Intent {
            val intent = Intent(activity, EldeNiaActivity::class.java)
            intent.putExtra(EldeNiaFragment.KEY_LEVEL_ID, level)
            intent.putExtra(EldeNiaFragment.KEY_LIGHTBULBS_SPEND, PowerUp.getPowerUpSpend(PowerUp.UNLOCK_LEVEL).toInt())
            return intent
        }
    }

    fun showEldeNia()   {
        if (this.fragment == null)  {

            val bundle = intent.extras

            this.fragment = EldeNiaFragment()
            this.fragment?.setArguments(bundle)
        }

        val backgroundTransaction = supportFragmentManager.beginTransaction()
        backgroundTransaction.replace(R.id.fragment_container_frameLayout, this.fragment!!)
        // Allowing state loss lets the swap run even after the activity has saved its state.
        backgroundTransaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        finishWithAnimation()
    }

	override fun onCreate(savedInstanceState: Bundle?)   {
		super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_eldenia_root)

        // The field is null on every new instance, so each create, including a recreation,
        // replaces the container's content with this fragment.
        if (this.fragment == null)  {
            showEldeNia()
        }

        initExplosionField()
	}

}
