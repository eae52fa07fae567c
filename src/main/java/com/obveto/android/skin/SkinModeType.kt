/*
 * Maps a stored integer code to the day, night or system skin mode, and falls back to DAY for
 * unknown codes.
 */
package com.obveto.android.skin

enum class SkinModeType(val code: Int) {



    DAY(0),
    NIGHT(1),
    SYSTEM(2);

    companion object {
        fun fromCode(code: Int): SkinModeType? {
            for (type in values()) {
                if (type.code == code) return type
            }
            return DAY // 默认日间
        }
    }
}
