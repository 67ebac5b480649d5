package injection

/**
 * A screen that builds its own presenter and collaborators before its presenter is attached.
 */
interface InjectableView {
    fun injectDependencies()
}
