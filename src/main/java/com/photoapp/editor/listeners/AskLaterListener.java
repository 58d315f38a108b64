package com.photoapp.editor.listeners;

import android.content.DialogInterface;

import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

/** Ask later button of the menu's back dialog: closes the menu, and so the app. */
public class AskLaterListener implements DialogInterface.OnClickListener {

    public final Activity_MenuMain activity;

    public AskLaterListener(Activity_MenuMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
