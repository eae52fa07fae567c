/*
 * Opens the file anew for every call in append mode and closes it at once through
 * try-with-resources. append is synchronized so concurrent writes don't interleave, and it writes
 * whether or not enable is set; only appendMessage checks enable.
 */
package com.obveto.android.common.utils;

import com.obveto.android.baselib.utils.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A debugging log of requests and their answers, appended to append.log in the app's files while
 * enable is set.
 */
public final class AppendFile {
    public static boolean enable;

    private AppendFile() {
    }

    public static synchronized void append(String text) {
        try (FileWriter writer = new FileWriter(new File(AppUtils.getContext().getFilesDir(), "append.log"), true)) {
            writer.write(text);
        } catch (IOException e) {
            // A failed write is printed and dropped; the caller is not told.
            e.printStackTrace();
        }
    }

    /** Logs a message that came in on the session. */
    public static void appendMessage(String sessionId, String content) {
        if (enable) {
            append("[" + sessionId + "]" + content + "\n");
        }
    }
}
