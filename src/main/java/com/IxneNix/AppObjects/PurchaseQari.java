package com.IxneNix.AppObjects;

/**
 * A reciter purchase record, kept by SessionManager under the reciter's code.
 */
public class PurchaseQari {
}
