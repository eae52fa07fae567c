package com.obveto.android.baselib.data.live.data.entity;

/**
 * One match an anchor has an order for.
 */
public class AnchorAppointment {
}
