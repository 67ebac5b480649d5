/*
 * Supplies indicator rows for a list of level numbers. Each row is inflated with a label and an
 * icon, and its icon, label and row views are cached by level so that resetPressed and
 * refreshLabelColors can reach every created row. bindImage decides how the icon is filled. Level
 * 10 gets a fixed drawable. Level 11 runs a MultiTaskCallable as a Maybe. Level 12 runs the
 * all-categories stats use case, and any other level runs the per-category one. Results arrive
 * later in ImageStateUpdater instances that hold the icon view.
 */
package ui.level

import net.selvovex.smarter.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.CallbackAdapter
import data.levels.LevelDataSource
import app.accuracy.ErrorHandler
import indicator.IndicatorAdapter
import app.callbacks.FunctionConsumer
import app.game.log.LocalUserProfileFactoryImpl
import io.reactivex.internal.functions.Functions
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import app.tasks.MultiTaskCallable
import net.selvovex.business.application.usecases.persistance.levels.GetTripleSkillsForCategoryUsecase as LevelStatsUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.GetTripleSkillsForAllCategoriesUsecase as TotalStatsUseCase

internal class LevelAdapter(
    mContext: Context,
    private val levels: List<Int>?,
    private val sourceProvider: LevelsUsecaseFactoryImpl
) : IndicatorAdapter() {

    private val inflater = LayoutInflater.from(mContext)
    /**
     * These maps are keyed by level number, not by position. A second createView for the same
     * level replaces the earlier entries, so only the latest views are reset or recoloured.
     */
    private val imageViews = HashMap<Int, ImageView>(10)
    private val labelViews = HashMap<Int, TextView>(10)
    private val rowViews = HashMap<Int, View>(10)

    /**
     * A null levels list counts as empty.
     */
    override fun getCount(): Int = levels?.size ?: 0

    /**
     * The position indexes levels directly, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    override fun getLevel(position: Int): Int = levels!![position]

    override fun createView(parent: View, position: Int): View {
        val level = getLevel(position)
        // The row is inflated with no root and not attached, so the parent argument is not used
        // here.
        val view = inflater.inflate(R.layout.item_level, null, false)

        val image = view.findViewById<ImageView>(R.id.lvlIcon)
        // The level number is stored as the icon's tag.
        image.tag = level
        imageViews[level] = image
        rowViews[level] = view

        val label = view.findViewById<TextView>(R.id.lvlLabel)
        // Level 8 and any unlisted level get an empty label.
        label.text = when (level) {
            1 -> StringResources.getString(R.string.level_regular)
            2 -> StringResources.getString(R.string.level_time_killers)
            3 -> StringResources.getString(R.string.level_rows_and_columns)
            4 -> StringResources.getString(R.string.level_small_zoom)
            5 -> StringResources.getString(R.string.level_medium_zoom)
            6 -> StringResources.getString(R.string.level_large_zoom)
            7 -> StringResources.getString(R.string.level_small_multi_color)
            9 -> StringResources.getString(R.string.level_one_for_all)
            10 -> StringResources.getString(R.string.level_pro)
            11 -> StringResources.getString(R.string.level_classical)
            12 -> StringResources.getString(R.string.level_grid_numbers)
            else -> ""
        }
        labelViews[level] = label

        // For levels other than 10, this only starts a load, and the icon changes when the result
        // arrives.
        bindImage(image, level)

        return view
    }

    /**
     * indexOf returns -1 for a level that is not in the list.
     */
    override fun getPosition(level: Int): Int = levels!!.indexOf(level)

    override fun resetPressed() {
        for (view in rowViews.values) {
            view.isPressed = false
        }
    }

    override fun refreshLabelColors() {
        for (textView in labelViews.values) {
            // Every cached label gets the same hint colour, whatever its level.
            textView.setTextColor(ThemeResources.colorHint)
        }
    }

    fun bindImage(imageView: ImageView, level: Int) {
        when (level) {
            10 -> {
                imageView.setImageResource(R.drawable.level_pro)
                imageView.postInvalidate()
                imageView.invalidate()
            }
            11 -> {
                val executionContext = sourceProvider.executionContext
                val dataSource = sourceProvider.levelsRepository as LevelDataSource
                // The work runs on executionScheduler and results are delivered on
                // postExecutionScheduler. A success goes to a kind-0 updater, so it must be a
                // Boolean. An error goes to kind 2, and completing empty goes to the
                // CallbackAdapter.
                val callable = MultiTaskCallable(dataSource, 7)
                val stream = MaybeFromCallable(callable)
                    .subscribeOn(executionContext.executionScheduler)
                    .observeOn(executionContext.postExecutionScheduler)
                stream.subscribe(
                    FunctionConsumer(
                        18,
                        ImageStateUpdater(imageView, 0)
                    ),
                    FunctionConsumer(
                        19,
                        ImageStateUpdater(imageView, 2)
                    ),
                    CallbackAdapter(imageView, 25)
                )
            }
            12 -> {
                // The skills use cases take the colour-blind use case (as the factory's provideGetTriple*Usecase do).
                val userProfile = sourceProvider.localUserProfileFactory.provideGetIsColorBlindUsecase()
                // Kind 3 matches none of the updater's named kinds, so the success value is read
                // as the stats triple itself. Errors go to ErrorHandler.
                val stream = TotalStatsUseCase(
                    sourceProvider.executionContext,
                    sourceProvider.logger,
                    sourceProvider.levelsRepository,
                    userProfile
                ).execute()
                stream.subscribe(
                    FunctionConsumer(
                        20,
                        ImageStateUpdater(imageView, 3)
                    ),
                    FunctionConsumer(15, ErrorHandler(2)),
                    Functions.EMPTY_ACTION
                )
            }
            else -> {
                val userProfile = sourceProvider.localUserProfileFactory.provideGetIsColorBlindUsecase()
                // Kind 1 makes the updater read the triple from the second element of the emitted
                // pair.
                val stream = LevelStatsUseCase(
                    sourceProvider.executionContext,
                    sourceProvider.logger,
                    level,
                    sourceProvider.levelsRepository,
                    userProfile
                ).execute()
                stream.subscribe(
                    FunctionConsumer(16, ImageStateUpdater(imageView, 1)),
                    FunctionConsumer(17, ErrorHandler(3)),
                    Functions.EMPTY_ACTION
                )
            }
        }
    }
}
