/*
 * Declares what a profile screen accepts from its presenter. It can show or hide a detail panel
 * for one skill. It fills a summary row for totals and one row per skill with level, points and
 * next level. It shows two counters as Long values. It also toggles the banner and loading state,
 * raises a consent dialog, shares and closes.
 */
package net.selvovex.presenters.skills

import net.selvovex.presenters.View

interface MyProfileFragmentView : View {

    fun showDetailsLayout(skillId: Int, skillLevel: Int, skillPoints: Int, userRank: Int, numberOfUsers: Int, popularityTitle: Int, nextLevel: Int)

    fun hideDetails(skillId: Int)

    /**
     * Only the totals row takes both a skillRank and a userRank, alongside numberOfUsers.
     */
    fun loadTotalSkills(skillLevel: Int, skillPoints: Int, popularityTitle: Int, skillRank: Int, userRank: Int, numberOfUsers: Int)

    fun loadMemorySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadLogicSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadColorCoordinationSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadMathSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadMultitaskingSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadDexteritySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadAttentionToDetails(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    fun loadAccuracySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int)

    /**
     * The only member that returns a value; the Boolean goes back to the caller.
     */
    fun updateUserDetails(): Boolean

    fun loadLightBulbs(lightBulbs: Long)

    fun loadMultiplayerVictories(multiplayerVictories: Long)

    fun showBanner()

    fun hideBanner()

    fun showLoading()

    fun hideLoading()

    fun close()

    fun showGDPRDialog()

    fun shareView()
}
