package com.obveto.android.user.data;

/**
 * A page of remittance records.
 */
public class RemittanceRecord {
}
