/*
 * Copies results into a ProfilePresenter and acts on it: method a casts five untyped values and
 * stores them as the presenter's choices, loading flag, result holder and two times, c passes a
 * throwable to the presenter's view, and run dispatches on kind. Each cast throws
 * ClassCastException when the caller passes a value of another type, including a view that is not
 * the expected screen.
 */
package app.profile

import L6.a_2
import reflect.c_2
import androidx.activity.e_2
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.smarter.presentation.skills.MyProfileFragment

// kind selects the action performed by run()
class ProfileCallback(val presenter: ProfilePresenter, val kind: Int) :
    a_2, c_2, e_2 {
    override fun a(
        skills: Any,
        isColorBlind: Any,
        trippleSkills: Any,
        totalLightBulbs: Any,
        victories: Any
    ) {
        presenter.choices = skills as Array<IntPair<Int?, IntTriple<Long, Long, Long>>>
        presenter.loading = isColorBlind as Boolean
        presenter.resultHolder = trippleSkills as IntTriple<Long, Long, Long>
        presenter.lastUpdateTime = totalLightBulbs as Long
        presenter.lastRequestTime = victories as Long
    }

    override fun c(throwable: Any) {
        (presenter.requireView() as ProfileScreen).handleError(throwable as Throwable)
    }

    override fun run() {
        // Kind 0 starts observing profile data, 3 closes the screen, and every other value,
        // including 1 and 2, takes the else branch.
        when (kind) {
            0 -> {
                presenter.observeProfileData()
            }
            3 -> {
                (presenter.requireView() as MyProfileFragment).closeScreen()
            }
            else -> {
                // Cleared before loadLevels runs, so loadLevels sees loggedOut as false.
                presenter.loggedOut = false
                presenter.loadLevels()
            }
        }
    }
}
