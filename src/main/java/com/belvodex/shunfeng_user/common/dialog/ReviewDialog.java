/*
 * Shows a bottom rating sheet where the user sets a star score, picks tags and types a suggestion,
 * then reports everything through onSure. The constructor first starts an asynchronous request for
 * the tag options and then builds the window. On success, the parsed list supplies the tag layout
 * and is later used to look up the names of selected tags. The close icon reports type 0;
 * submitting reports type 1 with the score and a combined text.
 */
package com.belvodex.shunfeng_user.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.bean.ReviewBean;
import com.belvodex.shunfeng_user.common.utils.DebugLog;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;

public abstract class ReviewDialog extends Dialog {
    private AlertDialog dialog;
    private ImageView ivDismiss;
    private RatingBar rbReview;
    private TextView tvDesc;
    private TagFlowLayout tflReviews;
    private EditText etUserSuggest;
    private TextView tvPostReview;

    /**
     * This score is passed to onSure. It starts at 5, so submitting without touching the stars
     * reports 5.
     */
    private float rate = 5;

    /**
     * Holds the tag options from the server. Positions selected in the tag layout index into this
     * list, so it must be the same list given to the adapter.
     */
    private List<ReviewBean> reviewList;
    private StringBuilder reviewSb;
    /**
     * Holds the selected tag names joined by commas. It stays null until the selection first
     * changes and becomes empty once all tags are deselected.
     */
    private String postReview;
    private Context mContext;
    String result = "";

    public ReviewDialog(Context context) {
        super(context);
        mContext = context;
        httpGetOptions();
        showdialog(context);
    }

    public void showdialog(Context context){
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_review);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Clearing these flags and requesting a visible soft input state lets the suggestion box
        // take focus and bring up the keyboard inside the alert window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ivDismiss = window.findViewById(R.id.iv_dismiss);
        rbReview = window.findViewById(R.id.rb_review);
        tvDesc = window.findViewById(R.id.tv_desc);
        tflReviews = window.findViewById(R.id.tfl_reviews);
        etUserSuggest = window.findViewById(R.id.et_user_suggest);
        tvPostReview = window.findViewById(R.id.tv_post_review);

        initData();


    }

    private void initData() {
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissal is reported as type 0 with score 0 and null content, so subclasses can
                // tell it apart from a submission.
                onSure(0,0,null);
            }
        });

        rbReview.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rate = rating;
                // The rating is truncated to an int, so 3.5 stars selects case 3. A value below 1
                // matches no case and leaves the text and tag state unchanged. Scores 1 and 2
                // disable the tags; 3 to 5 enable them.
                switch ((int)rating){
                    case 1:
                        tvDesc.setText("非常不满意,各方面都很差");
                        tflReviews.setEnabled(false);
                        break;
                    case 2:
                        tvDesc.setText("不满意,比较差");
                        tflReviews.setEnabled(false);
                        break;
                    case 3:
                        tvDesc.setText("一般,还需改善");
                        tflReviews.setEnabled(true);
                        break;
                    case 4:
                        tvDesc.setText("比较满意,仍可改善");
                        tflReviews.setEnabled(true);
                        break;
                    case 5:
                        tvDesc.setText("非常满意,无可挑剔");
                        tflReviews.setEnabled(true);
                        break;
                }
            }
        });

        tflReviews.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                reviewSb = new StringBuilder();
                if(selectPosSet.isEmpty()){
                    reviewSb.append("");
                    postReview = "";
                }else {
                    for (Integer pos : selectPosSet){
                        reviewSb.append(reviewList.get(pos).getName()+",");
                    }
                    // Every name is followed by a comma, so the last character is cut off: tags A
                    // and B give "A,B," and then "A,B".
                    postReview = reviewSb.substring(0, reviewSb.length() - 1);// 删除最后一个逗号
                }
                DebugLog.d(postReview.toString());
            }
        });

        tvPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.e(""+rate);


                String etSuggest = etUserSuggest.getText().toString().trim();
                // Tags and the trimmed suggestion are joined with a comma only when both are
                // non-empty: "A,B" plus "fast" gives "A,B,fast". With no tags the result is just
                // the suggestion; with an empty suggestion it is postReview, which may be null.
                result = etSuggest.isEmpty()?postReview:(postReview==null||postReview.isEmpty()?etSuggest:postReview +","+etSuggest);
                // A null result becomes an empty string, so a submission never passes null
                // content.
                onSure(1,rate,(result==null?"":result));
                dialog.dismiss();
            }
        });
    }

    /**
     * 评价字典
     */
    private void httpGetOptions(){
        final FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The response data is parsed as a JSON array of ReviewBean, and each tag view
                // shows the bean's name.
                reviewList = JSON.parseArray(data, ReviewBean.class);
                TagAdapter<ReviewBean> tagAdapter = new TagAdapter<ReviewBean>(reviewList) {
                    @Override
                    public View getView(FlowLayout parent, int position, ReviewBean reviewBean) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_review, null);
                        TextView tvItemReview = view.findViewById(R.id.tv_item_review);
                        tvItemReview.setText(reviewBean.getName());
                        return view;
                    }
                };
                tflReviews.setAdapter(tagAdapter);
            }

            // The failure, error and no-data callbacks do nothing, so in those cases the tag
            // layout is left without an adapter.
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.GET_ASSESS_OPTION, body, callBack);
    }


    public abstract void onSure(int type, float rate, String content);
}
