/*
 * Checks that createDate gives the epoch milliseconds of midnight UTC on the year, month and day
 * it is given.
 */
package com.intellij.resources;

import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DateConstantsTest {

    @Test
    void createDateGivesMidnightGmt() {
        assertEquals(Instant.parse("2024-03-15T00:00:00Z").toEpochMilli(),
                DateConstants.createDate((short) 1, 2024, 5L, Calendar.MARCH, 15).getTime());
    }
}
