/*
 * Centered yes/no dialog: the constructor calls showdialog, which builds and shows a separate
 * AlertDialog, fills the dialog_confirm layout with the given message and button texts, and wires
 * the two buttons. The sure button calls the subclass's onSure and then dismisses; cancel only
 * dismisses, so onSure is the one outcome a caller reacts to.
 */
package com.belvodex.shunfeng_user.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;

/**
 * Centered question with two buttons, shown as soon as it is constructed; only the sure button
 * reaches onSure.
 */
public abstract class ConfirmDialog extends Dialog {
    private AlertDialog dialog;

    public ConfirmDialog(Context context, String message, String sure, String cancel) {
        super(context);
        showdialog(context, message, sure, cancel);
    }

    public void showdialog(Context context, String message, String sure, String cancel){
        dialog = new AlertDialog.Builder(context).create();
        // Show comes first, so the custom layout set on the window afterwards is not replaced by
        // the AlertDialog's default content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tvMessage = window.findViewById(R.id.tv_message);
        TextView tvSure = window.findViewById(R.id.tv_sure);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvMessage.setText(message);
        tvSure.setText(sure);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSure runs before dismiss, while the dialog is still open.
                onSure();
                dialog.dismiss();
            }
        });

    }
    public abstract void onSure();

}
