package org.quatevo.com.lifeplannerpro.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The event form keeps one of these but never shows it.
 */
public class EventEditDialog extends Dialog {

    public EventEditDialog(Context context) {
        super(context);
    }
}
