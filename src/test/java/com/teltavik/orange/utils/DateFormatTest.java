/*
 * Checks the DateFormat helpers in two ways: formatting on one thread stays correct after another
 * thread formats with a different pattern, and the week helpers return null for text they cannot
 * parse.
 */
package com.teltavik.orange.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;

public class DateFormatTest {

    /** Another thread's pattern does not make this thread reuse its formatter of another pattern. */
    @Test
    public void eachThreadGetsItsOwnPattern() throws Exception {
        Date date = new Date(0);
        // This thread uses format_6 first, then the other thread uses format_7, and this thread's
        // later call with format_7 must match a fresh SimpleDateFormat.
        DateFormat.dateToString(date, DateFormat.format_6);
        Thread other = new Thread(() -> DateFormat.dateToString(date, DateFormat.format_7));
        other.start();
        // join makes sure the other thread's call has finished before this thread formats again.
        other.join();
        assertEquals(new SimpleDateFormat(DateFormat.format_7, Locale.getDefault()).format(date),
                DateFormat.dateToString(date, DateFormat.format_7));
    }

    @Test
    public void unparseableDateGivesNull() {
        assertNull(DateFormat.getWeek("no date", DateFormat.format_6));
        assertNull(DateFormat.getWeekBynum("no date", "1", DateFormat.format_6));
    }
}
