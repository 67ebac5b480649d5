/*
 * Feeds a ViewPager with one or two BaseLeaderboardFragment pages and manages the fragments
 * itself. instantiateItem and destroyItem add, attach or detach fragments in one shared
 * transaction, opened lazily during an update pass. finishUpdate then commits that transaction
 * synchronously. Each fragment is tagged by container id and position, so a later pass finds it
 * again and reattaches it instead of creating a new one. setPrimaryItem switches menu visibility
 * and the user-visible hint to the page being shown. No pager state is saved or restored.
 */
package app.leaderboard2

import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment

class LeaderboardPagerAdapter(
    private val leaderboardType: LeaderboardType,
    private val fragmentManager: FragmentManager,
    private val levelId: Int,
    private val categoryId: Int
) : PagerAdapter() {

    /**
     * Blocks a re-entrant commit. If finishUpdate runs while a commit is in progress, the pending
     * transaction is dropped instead of being committed twice.
     */
    private var committing = false
    /**
     * Shared by instantiateItem and destroyItem until finishUpdate commits and clears it.
     */
    private var currentTransaction: FragmentTransaction? = null
    /**
     * The only page whose menu and hint are switched on. It is cleared when that fragment is
     * detached.
     */
    private var currentPrimaryFragment: Fragment? = null

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val fragment = any as Fragment
        var transaction: FragmentTransaction? = currentTransaction
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
            currentTransaction = transaction
        }
        // Detaching keeps the fragment in the manager under its tag, so instantiateItem can later
        // reattach it.
        transaction.detach(fragment)
        if (fragment === currentPrimaryFragment) {
            currentPrimaryFragment = null
        }
    }

    override fun finishUpdate(viewGroup: ViewGroup) {
        val transaction = currentTransaction
        if (transaction != null) {
            if (!committing) {
                committing = true
                try {
                    // Runs the transaction immediately, and does not throw if the host's state has
                    // already been saved.
                    transaction.commitNowAllowingStateLoss()
                    committing = false
                } catch (e: Throwable) {
                    committing = false
                    throw e
                }
            }
            // Cleared even when the commit was skipped, so the next pass begins a fresh
            // transaction.
            currentTransaction = null
        }
    }

    override fun getCount(): Int {
        // The perfect-levels type shows a single page. Every other type shows two.
        return if (leaderboardType == LeaderboardType.PERFECT_LEVELS_COUNT) 1 else 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Any position other than 0 gets the friends title.
        return if (position == 0) StringResources.getString(R.string.leaderboard) else StringResources.getString(R.string.friends)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var transaction: FragmentTransaction? = currentTransaction
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
            currentTransaction = transaction
        }
        val itemId = position.toLong()
        // For a container with id 7, page 1 gets the tag "android:switcher:7:1". That tag is what
        // findFragmentByTag looks up.
        val tag = "android:switcher:" + container.id + ":" + itemId
        var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.attach(fragment)
        } else {
            val args = Bundle()
            args.putInt("categoryid", categoryId)
            args.putInt("levelid", levelId)
            args.putInt("leaderboard_type", leaderboardType.value)
            // The position tells the fragment which of the two pages it is.
            args.putInt("position", position)
            val baseFragment = BaseLeaderboardFragment()
            baseFragment.arguments = args
            fragment = baseFragment
            transaction.add(container.id, fragment, tag)
        }
        // New or reattached pages start hidden until setPrimaryItem marks them as current.
        if (fragment !== currentPrimaryFragment) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }
        return fragment
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Matches by view identity. A fragment whose view is not yet created never matches.
        return (any as Fragment).view === view
    }

    /**
     * Restores nothing. Fragments come back only through the tag lookup in instantiateItem.
     */
    override fun restoreState(parcelable: Parcelable?, classLoader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        val fragment = any as Fragment
        // This local copy shadows the field, so the assignment below has to go through this.
        val currentPrimaryFragment = currentPrimaryFragment
        if (fragment !== currentPrimaryFragment) {
            currentPrimaryFragment?.setMenuVisibility(false)
            currentPrimaryFragment?.userVisibleHint = false
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            this.currentPrimaryFragment = fragment
        }
    }

    override fun startUpdate(container: ViewGroup) {
        // An id of -1 is View.NO_ID. Without a real id the tags and the add call would have no
        // container.
        if (container.id == -1) {
            throw IllegalStateException("ViewPager with adapter " + this + " requires a view id")
        }
    }
}
