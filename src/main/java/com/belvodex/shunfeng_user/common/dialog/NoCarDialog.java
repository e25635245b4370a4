/*
 * Shows a centered, full-width notice with a single button as soon as it is constructed. Pressing
 * that button closes the window and then calls the subclass's onSure.
 */
package com.belvodex.shunfeng_user.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvodex.shunfeng_user.R;

public abstract class NoCarDialog extends Dialog {
    private AlertDialog dialog;

    public NoCarDialog(Context context) {
        super(context);
        showdialog(context);
    }

    public void showdialog(Context context){
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_nocar);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        View tvGoonCall = window.findViewById(R.id.tv_goon_call);
        tvGoonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before onSure, so by the time the subclass hook runs, the window
                // is already closed.
                dialog.dismiss();
                onSure();
            }
        });



    }
    public abstract void onSure();

}
