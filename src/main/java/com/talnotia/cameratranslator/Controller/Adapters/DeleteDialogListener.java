/*
 * Acts on the confirmation dialog's answer: Yes deletes the history entry through the adapter, and
 * No only closes the dialog.
 */
package com.talnotia.cameratranslator.Controller.Adapters;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener listener;

    public DeleteDialogListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any other button code, such as a neutral button, matches no case and leaves the dialog
        // open.
        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                //Yes button clicked
                listener.adapter.deleteHistory(listener.history);
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                dialog.dismiss();
                break;
        }
    }
}
