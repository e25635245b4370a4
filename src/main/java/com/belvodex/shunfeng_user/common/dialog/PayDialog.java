/*
 * Shows a bottom-anchored payment sheet with the total, the deduction and the amount due, and lets
 * the user pick one of two payment methods. Each option row sets payFlag and swaps the tick
 * images. The confirm button reads payFlag and calls the subclass's alipay or wxpay. Confirming
 * leaves the sheet open; only the close icon or dismissDialog closes it.
 */
package com.belvodex.shunfeng_user.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;

public abstract class PayDialog extends Dialog {
    private AlertDialog dialog;
    /**
     * The tick images are kept as fields so that each row's click handler can mark its own option
     * as selected and the other as unselected.
     */
    private ImageView ivAlipay;
    private ImageView ivWxpay;


    public PayDialog(Context context, String totalMoney, String dkMoney, String shouldPay) {
        super(context);
        showdialog(context,totalMoney,dkMoney,shouldPay);
    }

    /**
     * The selected method starts at 1, so the first option applies if the user confirms without
     * choosing; only the two row handlers change it.
     */
    private int payFlag = 1;//1支付宝,2微信

    public void showdialog(Context context, String totalMoney, String dkMoney, String shouldPay){
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pay);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView tvTotalFee = window.findViewById(R.id.tv_total_fee);
        TextView tvDkMoney = window.findViewById(R.id.tv_dk_money);
        RelativeLayout rlAliPay = window.findViewById(R.id.rl_alipay);
        ivAlipay = window.findViewById(R.id.iv_alipay);
        RelativeLayout rlWxpay = window.findViewById(R.id.rl_wxpay);
        ivWxpay = window.findViewById(R.id.iv_wxpay);
        TextView tvConfirmpay = window.findViewById(R.id.tv_confirm_pay);
        ImageView ivDismiss = window.findViewById(R.id.iv_dismiss);

        tvTotalFee.setText(totalMoney);
        // The deduction is shown negated with a unit suffix, e.g. dkMoney "5" gives "-5 元". The
        // amount due is placed in the confirm button's label.
        tvDkMoney.setText("-"+dkMoney+" 元");
        tvConfirmpay.setText("确认支付"+shouldPay+"元");
        //1支付宝,2微信
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 payFlag = 1;
                ivAlipay.setImageResource(R.drawable.select2_ok);
                ivWxpay.setImageResource(R.drawable.select2_no);
            }
        });
        rlWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFlag = 2;
                ivWxpay.setImageResource(R.drawable.select2_ok);
                ivAlipay.setImageResource(R.drawable.select2_no);
            }
        });
        tvConfirmpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payFlag==1) {
                    alipay();
                }else if (payFlag==2){
                    wxpay();
                }
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Closes the sheet from outside, since the confirm handler never dismisses it.
     */
    public  void dismissDialog(){
        dialog.dismiss();
    }

    public abstract void alipay();
    public abstract void wxpay();


}
