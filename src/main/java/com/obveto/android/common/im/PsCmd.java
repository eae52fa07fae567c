/*
 * The parsed form of a command push; cmdType is a boxed Integer and may be null.
 */
package com.obveto.android.common.im;

/** A command pushed on the room-switch room; cmdType 0 refreshes the domains. */
public class PsCmd {
    public Integer cmdType;
}
