package app.ui.util

import net.selvovex.smarter.utils.RStringUtils

/**
 * Reads the app's strings. Every lookup goes through RStringUtils, so a missing resource or an
 * unset application context gives "" instead of throwing.
 */
object StringResources {

    @JvmStatic
    fun getString(resId: Int): String = RStringUtils.getString(resId)

    /** The string with its format placeholders filled from args in order. */
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = format(resId, *args)

    @JvmStatic
    fun get(resId: Int): String = getString(resId)

    @JvmStatic
    fun text(resId: Int): String = getString(resId)

    @JvmStatic
    fun STR(resId: Int): String = getString(resId)

    @JvmStatic
    fun format(resId: Int, vararg args: Any?): String {
        return try {
            FontUtils.application.getString(resId, *args)
        } catch (t: Throwable) {
            net.selvovex.smarter.utils.RLogger.printException(t, "format() StringResources", true)
            ""
        }
    }

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = format(resId, *args)

    @JvmStatic
    fun formatString(resId: Int, vararg args: Any?): String = format(resId, *args)

    @JvmStatic
    fun getFormatted(resId: Int, vararg args: Any?): String = format(resId, *args)

    @JvmStatic
    fun getStringWithArgs(resId: Int, vararg args: Any?): String = format(resId, *args)

    @JvmStatic
    fun getStringWithArg(resId: Int, arg: Any?): String = format(resId, arg)

    /** Null, empty and whitespace-only texts count as empty. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = RStringUtils.isEmpty(text)

    @JvmStatic
    fun isBlankText(text: CharSequence?): Boolean = RStringUtils.isEmpty(text)

    /** Wraps text that holds a digit in left-to-right marks, so math reads in order in RTL. */
    @JvmStatic
    fun localize(text: String?): String? = RStringUtils.formatForceMathRTLString(text)

    @JvmStatic
    fun formatText(text: String?): String? = RStringUtils.formatForceMathRTLString(text)

    /** The category name of a skill type (1..7, 9, 10); "" for others. */
    @JvmStatic
    fun getCategoryName(skillType: Int): String = RStringUtils.getCategory(skillType)

    @JvmStatic
    fun getSkillLabel(skillType: Int): String = RStringUtils.getCategory(skillType)

    @JvmStatic
    fun getLabel(skillType: Int): String = RStringUtils.getCategory(skillType)

    /** "Category level N" for the level's position within its skill type. */
    @JvmStatic
    fun getLevelTitle(skillType: Int, levelId: Int): String = RStringUtils.getTitleForLevel(skillType, levelId)

    @JvmStatic
    fun formatLevelTitle(skillType: Int, levelId: Int): String = RStringUtils.getTitleForLevel(skillType, levelId)

    @JvmStatic
    fun getLevelLabel(skillType: Int, levelId: Int): String = RStringUtils.getTitleForSuccess(skillType, levelId)
}

/** The app's string for this resource id. */
@JvmName("getStringOf")
fun Int.getString(): String = StringResources.getString(this)

fun getString(resId: Int): String = StringResources.getString(resId)
