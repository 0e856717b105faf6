package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import cz.pelnovex.chstickers.R;

/**
 * Asks once before the packs go to WhatsApp. The confirm button calls onConfirmListener, read at
 * the tap, so a listener set after show() still counts; the cancel button only closes the dialog.
 */
public class ConfirmWhatsAppDialog extends DialogFragment {

    public DialogInterface.OnClickListener onConfirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm_whatsapp_title)
                .setMessage(R.string.confirm_whatsapp_message)
                .setPositiveButton(R.string.confirm,
                        (dialog, which) -> onConfirmListener.onClick(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
