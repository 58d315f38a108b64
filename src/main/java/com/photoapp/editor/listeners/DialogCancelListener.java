/*
 * Dismisses the dialog given at construction when the attached view is clicked. The dialog is used
 * without a null check, so it must be non-null.
 */
package com.photoapp.editor.listeners;

import android.app.Dialog;
import android.view.View;

import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

/** The X of the update dialog: dismisses it. */
public class DialogCancelListener implements View.OnClickListener {

    public final Activity_MenuMain.UpdateChecker task;
    public final Dialog dialog;

    public DialogCancelListener(Activity_MenuMain.UpdateChecker task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
