package belledex

import java.util.concurrent.TimeUnit

/**
 * A unit of time as TimeUnitConverter reads it, written from that one caller: the
 * java.util.concurrent unit it stands for.
 */
interface TimeUnitHolder {
    val timeUnit: TimeUnit
}
