/*
 * Shows a centered, full-width window that displays a phone number with cancel and call buttons,
 * built and shown as soon as the constructor runs. Subclasses supply onSure: the call button
 * passes it the shown number, while cancel only closes the window.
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

public abstract class CallDialog extends Dialog {
    /**
     * The window the user actually sees, built in showdialog; both button handlers close it
     * through this reference.
     */
    private AlertDialog dialog;

    public CallDialog(Context context, String phone) {
        super(context);
        showdialog(context,phone);
    }

    public void showdialog(Context context, String phone){
        dialog = new AlertDialog.Builder(context).create();
        // The window is shown before its content is set, so the custom layout applied below
        // replaces the default alert content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_call);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tvPhone = window.findViewById(R.id.tv_phone);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvCall = window.findViewById(R.id.tv_call);
        tvPhone.setText(phone);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the label, so it equals the phone string given to
                // the constructor; the callback runs before the window closes.
                onSure(tvPhone.getText().toString());
                dialog.dismiss();
            }
        });

    }
    public abstract void onSure(String phone);

}
