/*
 * Shows address search results as rows of name and address and decides what a tap on a row does.
 * The decision rests on two flags set from outside through setmIsChoose and setmType. When
 * mIsChoose is true and mType is 1 or 2, the tapped SearchResultModel goes to the OnChooseListener
 * with that type. In every other case the hosting Activity receives the item as the "result" extra
 * with RESULT_OK and then finishes. The flags and the listener should be set before the user taps,
 * since the click handler reads them at tap time.
 */
package com.belvodex.shunfeng_user.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.main.model.SearchResultModel;

import java.util.ArrayList;

public class SearchAreaAdapter extends BaseQuickAdapter<SearchResultModel, BaseViewHolder> {
    /**
     * Only true together with mType 1 or 2 sends taps to the listener; false always closes the
     * Activity with the item as its result.
     */
    private boolean mIsChoose;
    private int mType;
    private OnChooseListener mOnChooseListener;

    public boolean ismIsChoose() {
        return mIsChoose;
    }

    public void setmIsChoose(boolean mIsChoose) {
        this.mIsChoose = mIsChoose;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public SearchAreaAdapter(@LayoutRes int layoutResId, @Nullable ArrayList<SearchResultModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultModel item) {
        helper.setText(R.id.tv_area_name, item.getName());
        helper.setText(R.id.tv_area_location, item.getAddress());
        helper.setOnClickListener(R.id.rl_area_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing when the adapter's context is not an Activity, because both
                // outcomes need an Activity.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent();
                    intent.putExtra("result", item);
                    // Both choose branches make the same call with the current mType. For example,
                    // mIsChoose true with mType 3 falls through to the else branch and finishes
                    // the Activity.
                    if (mIsChoose && mType == 1) {
                        mOnChooseListener.onChoose(item, mType);
                    } else if (mIsChoose && mType == 2) {
                        mOnChooseListener.onChoose(item, mType);
                    } else {
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        });
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.mOnChooseListener = onChooseListener;
    }

    //查询地址之后 匹配到的地址列表 选择事件
    public interface OnChooseListener {
        void onChoose(SearchResultModel item, int type);
    }
}
