/*
 * Handles a tap on a history row's delete control by asking for confirmation in a dialog. The
 * chosen button goes to DeleteDialogListener, which reads this object's adapter and history back
 * to carry out the deletion.
 */
package com.talnotia.cameratranslator.Controller.Adapters;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talnotia.cameratranslator.Models.History;

public class DeleteClickListener implements View.OnClickListener {

    public final RvHistoryAdptr adapter;
    public final History history;

    public DeleteClickListener(RvHistoryAdptr adapter, History history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View v) {

        final String msg = "Do you want to delete it?";

        // One listener serves both buttons and tells them apart by the which code it receives.
        DialogInterface.OnClickListener dialogClickListener = new DeleteDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage(msg)
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();
    }
}
