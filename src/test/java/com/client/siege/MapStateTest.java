/*
 * Checks which of the five rows a map state opens, given its mode and the slot's first two values.
 */
package com.client.siege;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Which rows a level opens, from its mode and the slot's triple. */
public class MapStateTest {
    /**
     * Builds a five-character string with 'o' for each open row and '-' for each closed one.
     */
    private static String open(int mode, int first, int second) {
        MapState state = new MapState(mode, new int[]{first, second, 0});
        StringBuffer rows = new StringBuffer();
        for (int row = 0; row < 5; ++row) {
            rows.append(state.isOpen(row) ? 'o' : '-');
        }
        return rows.toString();
    }

    @Test
    public void firstAdventureLevelsOpenTheMiddleRowsOthersAll() {
        assertEquals("--o--", MapStateTest.open(0, 0, 0));
        // With mode 0 and first value 0, the second value widens the open rows from row 2 alone to
        // rows 1 through 3.
        assertEquals("-ooo-", MapStateTest.open(0, 0, 4));
        assertEquals("ooooo", MapStateTest.open(0, 1, 0));
        assertEquals("ooooo", MapStateTest.open(1, 0, 0));
        assertEquals(3, new MapState(0, new int[]{7, 0, 0}).subMode);
    }
}
