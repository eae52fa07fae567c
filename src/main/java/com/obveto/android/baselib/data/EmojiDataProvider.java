/*
 * Builds the emoji list from a fixed table of Unicode code points, returning a new list on each
 * call.
 */
package com.obveto.android.baselib.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the emoji panels offer.
 */
public final class EmojiDataProvider {
    private static final int[] CODE_POINTS = {0x1F600, 0x1F602, 0x1F60D, 0x1F618, 0x1F60E, 0x1F622, 0x1F621, 0x1F44D,
            0x1F44F, 0x1F64F, 0x1F525, 0x26BD, 0x1F3C0, 0x1F3C6, 0x1F389, 0x2764};

    private EmojiDataProvider() {
    }

    public static List<String> providerEmoji() {
        List<String> emoji = new ArrayList<>();
        for (int codePoint : CODE_POINTS) {
            // Character.toChars gives two chars for a code point above 0xFFFF, such as 0x1F600,
            // and one for 0x26BD.
            emoji.add(new String(Character.toChars(codePoint)));
        }
        return emoji;
    }
}
