package belledex

import java.util.concurrent.TimeUnit

object TimeUnitConverter {

    /**
     * Converts duration to another unit
     *
     * @param value - time to convert in source units
     * @param sourceUnit - time unit of given duration
     * @param targetUnit - target unit to convert to
     * @return converted duration in target time unit
     */
    @JvmStatic
    fun convertDuration(value: Double, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Double {
        // TimeUnit.convert truncates, so d is 0 when the source is finer than the target, e.g. 1
        // ms to seconds.
        val d = targetUnit.timeUnit.convert(1, sourceUnit.timeUnit)
        // In that case the value is divided instead: 1500 ms to seconds is 1500 / 1000 = 1.5.
        return if (d > 0) value * d else value / sourceUnit.timeUnit.convert(1, targetUnit.timeUnit)
    }

    /**
     * Converts time to another unit
     *
     * @param value - time to convert in source units
     * @param sourceUnit - time unit of given time
     * @param targetUnit - target unit to convert to
     * @return converted time in target time unit
     */
    @JvmStatic
    fun convertTime(value: Long, sourceUnit: TimeUnitHolder, targetUnit: TimeUnitHolder): Long {
        // Truncates, e.g. 1999 ms gives 1 s; overflow saturates at Long.MAX_VALUE or
        // Long.MIN_VALUE.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
    }

}
