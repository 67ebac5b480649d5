package net.selvovex.smarter.presentation.skills

import android.os.Bundle
import com.google.firebase.auth.FirebaseUser
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseGoogleSignInActivity

class MyProfileActivity : BaseGoogleSignInActivity() {

    var fragment: MyProfileFragment? = null

    /**
     * The presenter refreshes the profile header, then pushes local results to the leaderboard and
     * loads the skills whatever the outcome.
     */
    override fun onGoogleSignInProfileUpdated(signInAccount: FirebaseUser) {
        // Throws if onCreate has not created the fragment yet.
        val presenter = fragment!!.presenter
        presenter.onLoginSuccess()
    }

    override fun onGoogleSignInProfileFailedToUpdate(e: Exception?) {
        val presenter = fragment!!.presenter
        // The presenter marks the login as handled, so the fragment's onResume does not start
        // another login, and loads the local skills.
        presenter.onLoginFailed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)

        // The fragment is created and attached once per activity instance; replace swaps out
        // whatever already sits in contentframe.
        fragment = supportFragmentManager.findFragmentById(R.id.contentframe) as? MyProfileFragment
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
