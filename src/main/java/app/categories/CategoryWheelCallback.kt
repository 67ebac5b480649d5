/*
 * Drives the category wheel in two stages. Case 0 receives the loaded category, settles the
 * selected category, and starts a progress load whose result and error go to cases 2 and 3 of new
 * instances sharing the same category list. Cases 1, 2 and any other index set wheelLoaded and
 * call showCategoryWheel, so the wheel still appears after a failure, then with progress 0.
 */
package app.categories

import app.data.PreferenceManager
import net.selvovex.business.application.execution.ExecutionContext
import app.logging.UseCaseDispatcher
import app.progress.CategoryProgressCallable
import net.selvovex.business.application.repository.categories.CategoriesRepository
import net.selvovex.smarter.presentation.category.CategoriesActivity

class CategoryWheelCallback(
    private val presenter: CategoriesPresenter,
    private val categories: List<*>,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        var i = 0
        val categoryIds = categories
        val categoriesPresenter = presenter
        return when (caseIndex) {
            0 -> {
                val category = input as Int
                // A requested category of -1 lets the loaded value choose the selection; any other
                // value keeps what CategoriesCallback case 14 already set.
                if (categoriesPresenter.requestedCategory == -1) {
                    categoriesPresenter.selectedCategory = category
                }
                val selected = categoriesPresenter.selectedCategory
                val dependencies = categoriesPresenter.categoriesDependencies
                val logger = dependencies.logger as UseCaseDispatcher
                val executionContext = dependencies.executionContext as ExecutionContext
                val repository = dependencies.categoriesRepository as CategoriesRepository
                val preferenceManager = repository as PreferenceManager
                // Progress is loaded for the selected category, which by this point is either the
                // loaded or the requested one.
                val callable = CategoryProgressCallable(selected, preferenceManager)
                val flowable = R6.J_2(callable).i(executionContext.executionScheduler).d(executionContext.postExecutionScheduler)
                val progressCallback = CategoryWheelCallback(categoriesPresenter, categoryIds, 2)
                val onNext = ConsumerAdapter(25, progressCallback)
                val progressErrorCallback = CategoryWheelCallback(categoriesPresenter, categoryIds, 3)
                val onError = ConsumerAdapter(26, progressErrorCallback)
                val onComplete = N6.n_2.c
                N6.p_2.a(onError, "onError is null")
                N6.p_2.a(onComplete, "onComplete is null")
                flowable.g(Y6.c_2(onNext, onError, onComplete))
                Unit
            }

            1 -> {
                val error = input as Throwable
                categoriesPresenter.wheelLoaded = true
                val activity = categoriesPresenter.view as CategoriesActivity
                val requested = categoriesPresenter.requestedCategory
                // This falls back to the requested category rather than the selected one, with
                // zero progress and the list in its original order.
                activity.showCategoryWheel(requested, 0, categoryIds)
                val view = categoriesPresenter.view
                view.handleError(error)
                Unit
            }

            2 -> {
                val progress = input as Int
                categoriesPresenter.wheelLoaded = true
                // rotate the list so that it starts at the selected category
                val ordered = ArrayList<Any?>()
                // The list is rotated to start at the selected id. For example, ids [3, 7, 9, 11]
                // with 9 selected give start 2 and the order [9, 11, 3, 7]. A missing id gives
                // start -1, so the first loop begins at size and the second never runs.
                val start = categoryIds.indexOf(categoriesPresenter.selectedCategory)
                val size = categoryIds.size
                var index = if (start < 0) size else start
                while (index < size) {
                    ordered.add(categoryIds[index])
                    index++
                }
                while (i < start) {
                    ordered.add(categoryIds[i])
                    i++
                }
                // Only a full rotation is shown; the empty result from a missing id falls back to
                // the original order.
                if (ordered.size == categoryIds.size) {
                    val activity = categoriesPresenter.view as CategoriesActivity
                    val selected = categoriesPresenter.selectedCategory
                    activity.showCategoryWheel(selected, progress, ordered)
                } else {
                    val activity = categoriesPresenter.view as CategoriesActivity
                    val selected = categoriesPresenter.selectedCategory
                    activity.showCategoryWheel(selected, progress, categoryIds)
                }
                Unit
            }

            else -> {
                // This is the progress error. It uses the same fallback as case 1, but shows the
                // selected category instead of the requested one.
                val error = input as Throwable
                categoriesPresenter.wheelLoaded = true
                val activity = categoriesPresenter.view as CategoriesActivity
                val selected = categoriesPresenter.selectedCategory
                activity.showCategoryWheel(selected, 0, categoryIds)
                val view = categoriesPresenter.view
                view.handleError(error)
                Unit
            }
        }
    }
}
