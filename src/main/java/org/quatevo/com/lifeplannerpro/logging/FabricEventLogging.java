/*
 * Sends analytics events to Crashlytics Answers through static methods, logging one event per
 * call. The free trial, add-to-cart and checkout calls log purchase-style events with fixed USD
 * prices. Custom events cover creating tasks, events and lists, failed subscriptions and skipped
 * subscriptions. Only the three create methods stamp their event with
 * DateTimeUtils.getTodayLabel() under the "date" attribute.
 */
package org.quatevo.com.lifeplannerpro.logging;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;

import java.math.BigDecimal;
import java.util.Currency;

import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;

public class FabricEventLogging
{
    public static void logEnterFreeTrialEvent(String userId)
    {
        // Logged as a successful purchase priced at 3 USD, with the user id as item id, so
        // free-trial starts are counted among purchase events.
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putItemPrice(BigDecimal.valueOf(3))
                .putCurrency(Currency.getInstance("USD"))
                .putItemName("Enter Free Trial")
                .putItemType("Activate Free trial")
                .putItemId(userId)
                .putSuccess(true));
    }

    /**
     * Logs the creation of a task.
     */
    public static void logCreateTaskEvent(String taskTitles)
    {
        Answers.getInstance().logCustom(new CustomEvent("Create Task")
                .putCustomAttribute("task", taskTitles)
                .putCustomAttribute("date", DateTimeUtils.getTodayLabel()));

    }

    /**
     * Types of events being created.
     */
    public static void logCreateEventAction(String questions)
    {
        // The questions string goes under the "task" attribute, the same key the task and list
        // events use, so only the event name tells these three apart.
        Answers.getInstance().logCustom(new CustomEvent("Create Event")
                .putCustomAttribute("task", questions)
                .putCustomAttribute("date", DateTimeUtils.getTodayLabel()));
    }

    public static void logCreateListAction(String newList)
    {
        Answers.getInstance().logCustom(new CustomEvent("Create List")
                .putCustomAttribute("task", newList)
                .putCustomAttribute("date", DateTimeUtils.getTodayLabel()));
    }


    public static void logAddToCartEvent()
    {
        // Price, name, type and SKU are all fixed, so every call logs an identical add-to-cart
        // event of 10 USD.
        Answers.getInstance().logAddToCart(new AddToCartEvent()
                .putItemPrice(BigDecimal.valueOf(10.00))
                .putCurrency(Currency.getInstance("USD"))
                .putItemName("Show Subscribe Window")
                .putItemType("Subscribe")
                .putItemId("sku-350"));
    }

    public static void startCheckout()
    {
        // Always logs a checkout of one item totalling 10 USD, the same price as the add-to-cart
        // event above.
        Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                .putTotalPrice(BigDecimal.valueOf(10.00))
                .putCurrency(Currency.getInstance("USD"))
                .putItemCount(1));
    }

    public static void logSubscribeFailedAction(String errorMessage)
    {
        // The reason text is logged as given, and unlike the create events no date attribute is
        // added.
        Answers.getInstance().logCustom(new CustomEvent("Subscribe Failed").putCustomAttribute("reason", errorMessage));
    }

    public static void logSkippedSubscription()
    {
        Answers.getInstance().logCustom(new CustomEvent("Skip Subscription"));
    }
}
