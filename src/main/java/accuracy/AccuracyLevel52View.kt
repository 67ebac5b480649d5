package accuracy

/**
 * The target-alignment level screen (AccuracyLevel52TargetAlignmentFragment). Its presenter,
 * app.accuracy.TargetAlignmentLevel, works on the fragment itself, so this type adds no members.
 */
interface AccuracyLevel52View
