/*
 * Binds each journey record to a list row by filling in the time and the start and end addresses,
 * and turning the numeric order status into a state label. It also sets a row click that opens the
 * journey detail screen with the order number only when the status is 5 or higher. Lower statuses
 * only show a toast.
 */
package com.belvodex.shunfeng_user.mine.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.utils.ActivityUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.belvodex.shunfeng_user.mine.activity.JourneyDetailActivity;
import com.belvodex.shunfeng_user.mine.model.JourneyListModel;

import java.util.List;

public class JourneyAdapter extends BaseQuickAdapter<JourneyListModel, BaseViewHolder> {

    /**
     * The layout and the initial list go straight to the base adapter, and data may be null.
     */
    public JourneyAdapter(@LayoutRes int layoutResId, @Nullable List<JourneyListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JourneyListModel item) {
        // A null item sets nothing on the row, including no click listener.
        if (item != null) {
            helper.setText(R.id.tv_journey_time, item.getStart_time());
            helper.setText(R.id.tv_journey_start, item.getStart_address());
            helper.setText(R.id.tv_journey_end, item.getEnd_address());
            String status = item.getO_status();
            // The status string must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException otherwise, including for null.
            final int statu = Integer.parseInt(status);
            helper.setOnClickListener(R.id.ll_journey_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses below 5 count as in progress, so status 4 shows the toast while 5,
                    // 6 and 99 open the detail screen.
                    if (statu < 5) {
                        ToastUtils.showMessage("进行中订单,请稍候查看");
                    } else {
                        ActivityUtils.startActivityWithArg(mContext, JourneyDetailActivity.class, item.getOrder_sn());
                    }
                }
            });
            // Only 1 to 6 and 99 set a label, and any other value sets no text here.
            switch (statu) {
                case 1:
                    helper.setText(R.id.tv_journey_state, "已接单");
                    break;
                case 2:
                    helper.setText(R.id.tv_journey_state, "已到达");
                    break;
                case 3:
                    helper.setText(R.id.tv_journey_state, "已上车");
                    break;
                case 4:
                    helper.setText(R.id.tv_journey_state, "待支付");
                    break;
                case 5:
                    helper.setText(R.id.tv_journey_state, "待评价");
                    break;
                case 6:
                    helper.setText(R.id.tv_journey_state, "已完成");
                    break;
                case 99:
                    helper.setText(R.id.tv_journey_state, "已取消");
                    break;
            }
        }

    }
}
