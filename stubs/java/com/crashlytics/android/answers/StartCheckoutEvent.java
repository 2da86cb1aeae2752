// Stand-in for Crashlytics Answers: a start-checkout event.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class StartCheckoutEvent extends AnswersEvent {

    public StartCheckoutEvent() {
        super("startCheckout");
    }

    public StartCheckoutEvent putTotalPrice(BigDecimal totalPrice) {
        put("totalPrice", totalPrice);
        return this;
    }

    public StartCheckoutEvent putCurrency(Currency currency) {
        put("currency", currency);
        return this;
    }

    public StartCheckoutEvent putItemCount(int itemCount) {
        put("itemCount", itemCount);
        return this;
    }
}
