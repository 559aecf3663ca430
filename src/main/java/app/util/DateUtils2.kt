/*
 * Formats the current moment and splits the gap between two timestamps into leftover hours,
 * minutes and seconds. Both methods build a SimpleDateFormat from a decoded pattern. elapsedParts
 * parses into the shared startDate and endDate fields, so those fields hold the last parsed
 * values.
 */
package app.util

import com.beltera.mcs.StringDecoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils2 {

    /**
     * Set by each elapsedParts call; until then it holds the time the object was first loaded.
     */
    @JvmField
    var startDate: Date = Date()
    @JvmField
    var endDate: Date = Date()

    @JvmStatic
    fun today(): String {
        var formatter: DateFormat? = SimpleDateFormat(
                StringDecoder.decode(5, "")
        )
        var date = Date()
        return formatter!!.format(date)
    }

    // Returns the hours, minutes and seconds of (start - end) left over after whole days
    @JvmStatic
    fun elapsedParts(start: String, end: String): Array<Long?> {
        var formatter: DateFormat? = SimpleDateFormat(
                StringDecoder.decode(130, "")
        )

        try {
            startDate = formatter!!.parse(start)!!
            endDate = formatter!!.parse(end)!!
        } catch (e: ParseException) {
            // On a parse failure the fields keep their earlier values, so the result uses stale
            // dates.
            e.printStackTrace()
        }

        val datesEl = arrayOfNulls<Long>(3)
        // Positive when start is later than end: start 10:00:00 and end 08:29:30 give 5430000 ms,
        // then 0 days, 1 hour, 30 minutes, 30 seconds.
        val dif = (startDate.time - endDate.time)

        val second: Long = 1000
        val minute = (second * 60)
        val hour = (minute * 60)
        val day = (hour * 24)

        // Integer division truncates toward zero, so a negative dif yields parts that are zero or
        // negative.
        val dayE = dif / day
        var hourE = (dif - (dayE * day)) / hour
        var minuteE = (dif - (dayE * day) - (hourE * hour)) / minute
        // The remainder is under one minute, so toInt cannot overflow; dividing by 1000 drops the
        // milliseconds.
        var secondE = (dif - (dayE * day) - (hourE * hour) - (minuteE * minute)).toInt()
        secondE /= 1000

        // Negative differences are reported as zero
        if (hourE < 0) hourE = 0
        if (minuteE < 0) minuteE = 0
        if (secondE < 0) secondE = 0

        // Whole days are dropped; slots 0 to 2 are always filled.
        datesEl[0] = hourE
        datesEl[1] = minuteE
        datesEl[2] = secondE.toLong()

        return datesEl
    }
}
