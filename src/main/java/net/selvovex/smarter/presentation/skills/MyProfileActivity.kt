package net.selvovex.smarter.presentation.skills

import android.os.Bundle
import com.google.firebase.auth.FirebaseUser
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseGoogleSignInActivity

class MyProfileActivity : BaseGoogleSignInActivity() {

    var fragment: MyProfileFragment? = null

    /**
     * Refreshes the profile header, then pushes local results to the leaderboard; the presenter
     * hears the outcome through onProfileSynced or onProfileSyncFailed.
     */
    override fun onGoogleSignInProfileUpdated(signInAccount: FirebaseUser) {
        // Throws if onCreate has not created the fragment yet.
        val presenter = fragment!!.presenter
        (presenter.view as MyProfileFragment).updateProfile()
        presenter.leaderboardFactory.provideSyncLevelsUsecase().execute()
            .subscribe({ presenter.onProfileSynced() }, { presenter.onProfileSyncFailed(it) })
    }

    override fun onGoogleSignInProfileFailedToUpdate(e: Exception?) {
        val presenter = fragment!!.presenter
        // Clearing both flags keeps the fragment's onResume check from starting another profile
        // reload after a failed sign-in.
        presenter.profileRefreshRequested = false
        presenter.profileRefreshInProgress = false
        presenter.updateView()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)

        // The fragment is created and attached once per activity instance; replace swaps out
        // whatever already sits in contentframe.
        if (fragment == null) {
            fragment = MyProfileFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentframe, fragment!!)
                .commit()
        }
        initExplosionField()
    }

    /**
     * super is not called, so Back never finishes the activity directly; the fragment closes the
     * screen itself.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            fragment!!.onBackPressed()
        }
    }

}
