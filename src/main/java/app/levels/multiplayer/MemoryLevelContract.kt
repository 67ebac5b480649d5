package app.levels.multiplayer

/**
 * What a multiplayer memory level's screen tells its presenter: the tapped step.
 */
interface MemoryLevelContract {
    fun checkStep(stepNumber: Int, stepNumber2: Int, stepNumber3: Int)
}
