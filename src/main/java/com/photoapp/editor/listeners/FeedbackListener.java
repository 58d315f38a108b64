/*
 * Answers a click in the menu's back dialog by handing the menu activity to the static
 * Activity_MenuMain.sendFeedbackEmail. The dialog and the clicked button's index are ignored.
 */
package com.photoapp.editor.listeners;

import android.content.DialogInterface;

import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

/** Feedback button of the menu's back dialog: the email chooser. */
public class FeedbackListener implements DialogInterface.OnClickListener {

    public final Activity_MenuMain activity;

    public FeedbackListener(Activity_MenuMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity_MenuMain.sendFeedbackEmail(activity);
    }
}
