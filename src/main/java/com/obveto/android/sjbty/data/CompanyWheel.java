/*
 * Pairs a bookmaker's display name with its id; toString returns the name alone, so any widget
 * that renders items through toString shows just the name while getBookId still identifies the
 * choice.
 */
package com.obveto.android.sjbty.data;

/**
 * A bookmaker as the company picker's wheel shows it: by its name.
 */
public class CompanyWheel {
    private final String bookName;
    private final int bookId;

    public CompanyWheel(String bookName, int bookId) {
        this.bookName = bookName;
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    @Override
    public String toString() {
        return bookName;
    }
}
