/*
 * Handles two kinds of result, chosen by caseIndex. Case 0 takes loaded levels for a
 * CategoriesPresenter, fills the levels list and starts follow-up loads. Any other index shows the
 * bulb balance and price in the not-enough-bulbs dialog. The int value is the callable's argument
 * in case 0 and the price key otherwise. The presenter must be a CategoriesPresenter for case 0
 * and a NotEnoughBulbsPresenter for the rest, or the cast fails.
 */
package app.categories

import app.presenter.ActionConsumer
import app.data.PreferenceManager
import net.selvovex.business.application.execution.ExecutionContext
import app.levels6.BulbPrices
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.loaders.LevelsCallable
import app.logging.UseCaseDispatcher
import app.preferences.PreferenceReader
import app.preferences.UserProfile
import app.presenter.BasePresenter
import net.selvovex.business.application.repository.categories.CategoriesRepository
import app.memory.levels.DispatchRunnable
import app.eldenia.NotEnoughBulbsPresenter
import app.ui.util.StringResources
import app.usecases.MediaRepositoryHolder
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.spendbulbs.NotEnoughBulbsFragment

class CategoriesResultCallback(
    private val presenter: BasePresenter,
    private val value: Int,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        val argument = value
        val basePresenter = presenter
        return when (caseIndex) {
            0 -> {
                val levels = input as List<LevelItem>
                val categoriesPresenter = basePresenter as CategoriesPresenter
                // On the first load the adapter's items are replaced in place, and adapter.d() and
                // j0(0) are called. Any failure there is swallowed, and firstLevelsLoad is cleared
                // either way.
                if (categoriesPresenter.firstLevelsLoad) {
                    val categoriesView = categoriesPresenter.view
                    val adapter = (categoriesView as CategoriesActivity).getLevelsAdapter()
                    val items = adapter.items
                    try {
                        items.clear()
                        items.addAll(levels)
                        adapter.d()
                        val recyclerView = adapter.recyclerView
                        recyclerView!!.j0(0)
                    } catch (e: Throwable) {
                    }

                    categoriesPresenter.firstLevelsLoad = false
                } else {
                    // Later loads post a DispatchRunnable carrying the new levels to the recycler
                    // view instead, and do nothing when it is null.
                    val categoriesView = categoriesPresenter.view
                    val adapter = (categoriesView as CategoriesActivity).getLevelsAdapter()
                    val recyclerView = adapter.recyclerView
                    recyclerView?.post(DispatchRunnable(18, adapter, levels))
                }
                val dependencies = categoriesPresenter.categoriesDependencies
                val logger = dependencies.logger as UseCaseDispatcher
                val executionContext = dependencies.executionContext as ExecutionContext
                val repository = dependencies.categoriesRepository as CategoriesRepository
                val preferenceManager = repository as PreferenceManager
                // A LevelsCallable with the stored value runs on the execution schedulers. Its
                // errors go to CategoriesCallback case 24, which passes them to handleError, and
                // the disposable is tracked with the presenter's others.
                val callable = LevelsCallable(preferenceManager, argument, 1)
                val completable = Q6.c_2(callable, 1).l(executionContext.executionScheduler).g(executionContext.postExecutionScheduler)
                val onComplete = ActionConsumer(5)
                val errorCallback = CategoriesCallback(categoriesPresenter, 24)
                val disposable = completable.i(onComplete, ConsumerAdapter(15, errorCallback))
                val disposables = categoriesPresenter.disposables
                disposables.d(disposable)
                // Only for category 11 is a PreferenceReader on the user profile also loaded. Its
                // result feeds ConsumerListener case 3 and its errors go to LeaderboardCallback.
                if (categoriesPresenter.selectedCategory == 11) {
                    val holder = categoriesPresenter.mediaRepositoryHolder as MediaRepositoryHolder
                    val holderLogger = holder.logger
                    val holderContext = holder.executionContext
                    val profileRepository = holder.localUserProfileRepository
                    val userProfile = profileRepository as UserProfile
                    val reader = PreferenceReader(userProfile, 22)
                    val single = V6.e_2(reader, 1).h(holderContext.executionScheduler).c(holderContext.postExecutionScheduler)
                    val listener = ConsumerListener(categoriesPresenter, 3)
                    val onSuccess = ConsumerAdapter(27, listener)
                    val leaderboardCallback = LeaderboardCallback(1)
                    disposables.d(single.e(onSuccess, ConsumerAdapter(28, leaderboardCallback)))
                }
                Unit
            }

            else -> {
                // The balance is stored on the presenter first, so the text below reads it back
                // from there.
                val bulbs = input as Long
                val bulbsPresenter = basePresenter as NotEnoughBulbsPresenter
                bulbsPresenter.bulbs = bulbs
                val fragment = bulbsPresenter.view as NotEnoughBulbsFragment
                // The title is formatted with the price looked up for value.
                val price = BulbPrices.getBulbs(argument)
                fragment.textUp_textView.text = StringResources.getString(R.string.not_enough_bulbs_dialog_title, price.toString())
                val sameFragment = bulbsPresenter.view as NotEnoughBulbsFragment
                val currentBulbs = bulbsPresenter.bulbs
                sameFragment.bulbsValue_textView.text = currentBulbs.toString()
                Unit
            }
        }
    }
}
