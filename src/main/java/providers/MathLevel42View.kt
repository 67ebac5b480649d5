package providers

/**
 * The time-entry screen of level 542 (MathLevel42Fragment, also 543) as MathLevel42Presenter drives it:
 * the round's question is shown as the title (the fragment then clears both time fields).
 */
interface MathLevel42View {

    fun setTitle(title: String)
}
