package rewardeddialog

/**
 * Which dialog RewardedActivity shows; saved with the instance state so a recreated activity
 * shows the same one.
 */
enum class RewardDialogType {
    NONE,
    GENERAL_ERROR,
    NO_INTERNET,
    SUCCESS,
    CANCELLED
}
