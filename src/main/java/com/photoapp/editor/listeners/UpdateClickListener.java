package com.photoapp.editor.listeners;

import android.view.View;

import com.elnovex.armyphotoeditor.activity.Activity_MenuMain;

/** Update button of the update dialog: opens the store page. */
public class UpdateClickListener implements View.OnClickListener {

    public final Activity_MenuMain.UpdateChecker task;

    public UpdateClickListener(Activity_MenuMain.UpdateChecker task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Activity_MenuMain.openPlayStore(task.context);
    }
}
