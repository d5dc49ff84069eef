/*
 * A single-method callback for a finished purchase.
 */
package com.zennofen.app.Payment;

public interface PurchaseListener {

    void purchased();

}
