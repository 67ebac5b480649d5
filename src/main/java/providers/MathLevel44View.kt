package providers

/**
 * The time-entry screen of level 544 (MathLevel44Fragment) as MathLevel44Presenter drives it: the
 * round's question is shown as the title (the fragment then clears both time fields).
 */
interface MathLevel44View {

    fun setTitle(title: String)
}
