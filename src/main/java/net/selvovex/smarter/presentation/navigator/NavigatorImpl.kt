/*
 * Turns Navigator requests into activity launches from the single Activity it wraps. Each method
 * builds an intent, directly or through the target screen's buildIntent helper, then starts it,
 * mostly with startActivityForResult so the caller gets a result under a fixed request code. Most
 * launches use a fade options bundle; the multiplayer screens use a scene-transition bundle
 * instead. Some methods also finish the current activity or reset the shared
 * Levels.shouldChangeCategory flag, always after the launch call.
 */
package net.selvovex.smarter.presentation.navigator

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat

import net.selvovex.entities.levels.Levels
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.smarter.presentation.about.AboutActivity
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaActivity
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity
import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import net.selvovex.smarter.presentation.rewarded.RewardedActivity
import net.selvovex.smarter.presentation.settings.SettingsActivity
import net.selvovex.smarter.presentation.shop.ShopActivity
import net.selvovex.smarter.presentation.skills.MyProfileActivity
import net.selvovex.smarter.presentation.skins.SkinsActivity

/**
 * Every launch, transition override and finish acts on this one activity.
 */
class NavigatorImpl(private val activity: Activity) : Navigator {

    companion object {}

    /**
     * Request code 11500 is shared by the three multiplayer entry points, so the result handler
     * sees the same code for random, created and joined rooms.
     */
    override fun toMultiplayerActivity(animate: Boolean, finish: Boolean) {
        // No extras: MultiplayerLevelActivity falls through to the random-room branch.
        val intent = Intent(activity, MultiplayerLevelActivity::class.java)

        if(animate) {
            activity.startActivityForResult(intent, 11500, explode(activity))
        } else {
            activity.startActivityForResult(intent, 11500, explode(activity))
        }
        if(finish) {
            activity.finish()
        }
        // Of the methods here, only this one and toSingleplayerActivity clear this global flag,
        // and both do it after the launch and any finish.
        Levels.shouldChangeCategory = false
    }

    override fun toMultiplayerCreateRoomActivity(animate: Boolean, finish: Boolean) {
        val intent = Intent(activity, MultiplayerLevelActivity::class.java)
        // The extra keys are plain strings, so they must match exactly the keys
        // MultiplayerLevelActivity reads.
        intent.putExtra("CREATE_ROOM", true)

        if(animate) {
            activity.startActivityForResult(intent, 11500, explode(activity))
        } else {
            activity.startActivityForResult(intent, 11500, explode(activity))
        }
        if(finish) {
            activity.finish()
        }
    }

    override fun toMultiplayerJoinRoomActivity(id: Int, animate: Boolean, finish: Boolean) {
        val intent = Intent(activity, MultiplayerLevelActivity::class.java)
        // The room id travels as an Int extra.
        intent.putExtra("JOIN_ROOM", id)

        if(animate) {
            activity.startActivityForResult(intent, 11500, explode(activity))
        } else {
            activity.startActivityForResult(intent, 11500, explode(activity))
        }
        if(finish) {
            activity.finish()
        }
    }


    /**
     * Request code 11424 is also used by toShopActivity, so results from both screens arrive under
     * the same code.
     */
    override fun toLevelLocked(level: Int, animate: Boolean, finish: Boolean) {
        val intent = EldeNiaActivity.buildIntent(activity, level)

        // The overridePendingTransition(0, 0) calls on either side of the start suppress the
        // platform's default window transition. With animate false the screen switches without
        // animation; with animate true only the bundle's fade plays.
        activity.overridePendingTransition(0, 0)

        if(animate) {
            activity.startActivityForResult(intent, 11424, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11424)
        }

        activity.overridePendingTransition(0, 0)

        if(finish) {
            activity.finish()
        }
    }

    override fun toSingleplayerActivity(any: Any?, level: Int, animate: Boolean, finish: Boolean) {
        val intent = SingleplayerActivity.buildIntent(activity, level)

        activity.overridePendingTransition(0, 0)

        if(animate) {
            activity.startActivityForResult(intent, 11422, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11422)
        }

        activity.overridePendingTransition(0, 0)

        if(finish) {
            activity.finish()
        }
        Levels.shouldChangeCategory = false
    }


    /**
     * Unlike most methods here, it uses startActivity, so no result comes back. It always finishes
     * the current activity, as there is no finish parameter.
     */
    override fun toCategoriesActivity(categoryId: Int, animate: Boolean, extras: Any?) {
        // Any Throwable from building the intent, starting or finishing is caught and dropped. If
        // it is thrown before finish, the current activity stays open.
        try {
            val intent = CategoriesActivity.buildStartIntent(null, categoryId, activity)

            // extras is untyped. Only an Intent's extras are merged in; anything else, including
            // null, is ignored.
            if (extras is Intent) {
                intent.putExtras(extras)
            }

            activity.overridePendingTransition(0, 0)
            if (animate) {
                activity.startActivity(intent, fadeAnimationBundle(activity))
            } else {
                activity.startActivity(intent)
            }

            activity.overridePendingTransition(0, 0)

            activity.finish()
        } catch (e: Throwable) {
        }

    }

    override fun toProfileActivity(animate: Boolean, finish: Boolean) {
        val intent = Intent(activity, MyProfileActivity::class.java)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11423, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11423)
        }
        activity.overridePendingTransition(0, 0)

        if(finish) {
            activity.finish()
        }
    }

    override fun toSettingsActivity(animate: Boolean) {
        val intent = Intent(activity, SettingsActivity::class.java)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11425, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11425)
        }
        activity.overridePendingTransition(0, 0)
    }

    override fun toShopActivity(animate: Boolean) {
        val intent = Intent(activity, ShopActivity::class.java)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11424, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11424)
        }
        activity.overridePendingTransition(0, 0)
    }

    /**
     * This leaderboard always fades in, as it has no animate parameter. It shares request code
     * 11426 with the perfect-levels and victories leaderboards, and the LeaderboardType passed to
     * buildIntent is what tells them apart.
     */
    override fun toLeaderboarScore(id: Int, count: Int) {
        val intent = BaseLeaderboardLevelsActivity.buildIntent(activity, LeaderboardType.LEVEL, id, count)

        activity.overridePendingTransition(0, 0)
        activity.startActivityForResult(intent, 11426, fadeAnimationBundle(activity))
        activity.overridePendingTransition(0, 0)
    }

    override fun toLeaderboarPerfect(animate: Boolean) {
        val intent = BaseLeaderboardLevelsActivity.buildIntent(activity, LeaderboardType.PERFECT_LEVELS_COUNT)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11426, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11426)
        }
        activity.overridePendingTransition(0, 0)
    }

    override fun toLeaderboarMultiplayerVictories(animate: Boolean) {
        val intent = BaseLeaderboardLevelsActivity.buildIntent(activity, LeaderboardType.VICTORIES_COUNT)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11426, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11426)
        }
        activity.overridePendingTransition(0, 0)
    }

    override fun toRewardedActivity(animate: Boolean, id: Int, count: Int, finish: Boolean) {
        // finish is not applied here. It is passed into the rewarded screen's intent instead, and
        // the current activity stays open.
        val intent = RewardedActivity.buildIntent(activity, id, count, finish)
        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11428, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11428)
        }
        activity.overridePendingTransition(0, 0)
    }

    override fun toSkinActivity(animate: Boolean) {
        val intent = Intent(activity, SkinsActivity::class.java)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11430, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11430)
        }
        activity.overridePendingTransition(0, 0)
    }

    override fun toAboutActivity(animate: Boolean) {
        val intent = Intent(activity, AboutActivity::class.java)

        activity.overridePendingTransition(0, 0)
        if(animate) {
            activity.startActivityForResult(intent, 11429, fadeAnimationBundle(activity))
        } else {
            activity.startActivityForResult(intent, 11429)
        }
        activity.overridePendingTransition(0, 0)
    }


    /**
     * Builds launch options that fade the new screen in and the old one out, using the platform's
     * stock fade animations.
     */
    private fun fadeAnimationBundle(activity: Activity): Bundle? {
        return ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
    }

    /**
     * Builds scene-transition options with no shared elements. The visible effect depends on the
     * window transitions set for the activities involved.
     */
    private fun explode(activity: Activity): Bundle? {
        return ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
    }



}
