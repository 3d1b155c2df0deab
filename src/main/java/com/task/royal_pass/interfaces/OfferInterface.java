/*
 * Click callback passing an offer row's view binding and its position.
 */
package com.task.royal_pass.interfaces;

import com.task.royal_pass.databinding.OfferListBinding;

public interface OfferInterface {
    void onOfferClick(OfferListBinding binding, int position);
}
