/*
 * Checks that SkinModeType.Companion.fromCode maps 1 to NIGHT and 2 to SYSTEM, and that an unknown
 * code such as 7 falls back to DAY.
 */
package com.obveto.android.skin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SkinModeTypeTest {

    @Test
    public void fromCodeFindsTheModeAndFallsBackToDay() {
        assertEquals(SkinModeType.NIGHT, SkinModeType.Companion.fromCode(1));
        assertEquals(SkinModeType.SYSTEM, SkinModeType.Companion.fromCode(2));
        assertEquals(SkinModeType.DAY, SkinModeType.Companion.fromCode(7));
    }
}
