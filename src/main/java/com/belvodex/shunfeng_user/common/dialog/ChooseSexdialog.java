/*
 * Bottom sheet for picking a sex: the constructor calls showdialog, which builds and shows a
 * separate AlertDialog, puts the dialog_choose_sex layout in its window and wires three labels.
 * The two choice labels pass "男" or "女" to the subclass's onChoose and then dismiss; cancel only
 * dismisses.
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
 * Bottom sheet for picking 男 or 女, shown as soon as it is constructed; the pick goes to onChoose
 * and closes the sheet, cancel just closes it.
 */
public abstract class ChooseSexdialog extends Dialog {
    private AlertDialog dialog;

    public ChooseSexdialog(Context context) {
        super(context);
        showdialog(context);
    }

    public void showdialog(Context context){
        dialog = new AlertDialog.Builder(context).create();
        // Shown before the window content is set, so the layout set afterwards replaces the
        // AlertDialog's own content instead of being overwritten when the dialog is created.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_sex);
        // A transparent window background lets the layout's own background show; full width plus
        // BOTTOM gravity anchors the sheet to the bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView tvMan = window.findViewById(R.id.tv_man);
        TextView tvWoman = window.findViewById(R.id.tv_woman);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoose("男");
                dialog.dismiss();
            }
        });
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChoose("女");
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    public abstract void onChoose(String sex);

}
