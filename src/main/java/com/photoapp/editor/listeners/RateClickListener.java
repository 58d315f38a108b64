/*
 * Handles the rate button by delegating to the static Activity_MenuMain.openPlayStore, with the
 * stored menu activity as the context.
 */
package com.photoapp.editor.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.Toast;

import com.elnovex.armyphotoeditor.R;
import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

/** Rate button of the menu's back dialog: opens the store page. */
public class RateClickListener implements DialogInterface.OnClickListener {

    public final Activity_MenuMain activity;

    public RateClickListener(Activity_MenuMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Activity_MenuMain.openPlayStore(activity);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.unabletofindmarketapp, Toast.LENGTH_LONG).show();
        }
    }
}
