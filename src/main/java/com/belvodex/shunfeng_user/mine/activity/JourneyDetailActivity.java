/*
 * Shows one ride order's details. The order number comes in the intent extra "arguments", and
 * iniData sets up the AMap view and posts that number with the stored token to the order-detail
 * endpoint. setData then fills the driver, address, fare and status views and places start and end
 * markers on the map. Click handlers expand or collapse the trip info, open call dialogs for the
 * driver or the support line, and open a review dialog whose confirmation posts a star rating. The
 * MapView is kept in step with the activity by forwarding onCreate, onResume, onPause, onDestroy
 * and onSaveInstanceState to it.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.dialog.CallDialog;
import com.belvodex.shunfeng_user.common.dialog.ReviewDialog;
import com.belvodex.shunfeng_user.common.utils.ActivityUtils;
import com.belvodex.shunfeng_user.common.utils.ImageUtils;
import com.belvodex.shunfeng_user.common.utils.MathUtils;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.belvodex.shunfeng_user.mine.model.OrderDetailModel;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:行程详情
 */

public class JourneyDetailActivity extends BaseActivity {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_call_driver)
    ImageView ivCallDriver;
    @BindView(R.id.iv_driver_head)
    ImageView ivDriverHead;
    @BindView(R.id.ll_journey_address)
    LinearLayout llJourneyAddress;
    @BindView(R.id.ll_journey_info)
    LinearLayout llJourneyInfo;
    @BindView(R.id.ll_user_bottom)
    LinearLayout llUserBottom;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.tv_user_start_time)
    TextView tvUserStartTime;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    @BindView(R.id.tv_user_start)
    TextView tvUserStart;
    @BindView(R.id.tv_user_end)
    TextView tvUserEnd;
    @BindView(R.id.tv_user_pay)
    TextView tvUserPay;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_carcode)
    TextView tvDriverCarcode;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.view_pjline)
    View viewLine;
    @BindView(R.id.tv_money_sign)
    TextView tvMoneySign;


    /**
     * Assigned only in initView, so every lifecycle forward below needs initView to have run
     * before it.
     */
    private MapView mMapView = null;
    private AMap aMap;

    /**
     * Whether llJourneyInfo is expanded; it starts false, so the first tap on the address row
     * expands the panel.
     */
    private boolean isShow;
    private int InfoHeight;
    private String orderSn;
    /**
     * Driver phone copied from the order detail in setData; it stays null until that response is
     * handled.
     */
    private String dPhone;
    /**
     * Kept as a field so the submit callback in httpSubmitReview can dismiss the dialog once the
     * review is accepted.
     */
    private ReviewDialog reviewDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView starts null and is set in initView, so this forward relies on super.onCreate
        // having already run initView.
        mMapView.onCreate(savedInstanceState);
    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        // The map view is looked up directly rather than through @BindView, and it must be set
        // before onCreate forwards the saved state to it.
        mMapView = findViewById(R.id.map_view);
        tvMainTitle.setText("订单详情");
    }

    @Override
    public void iniIntent(Intent it) {
        // Every request in this class sends this value as order_sn.
        orderSn = it.getStringExtra("arguments");//订单编号
    }

    @Override
    public void iniData() {
        // Reuses an AMap that was already obtained, so a repeated iniData call keeps the same map
        // object.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // initMap dereferences aMap, so it must come after the check above; the detail request
        // follows so that setData finds the map ready for markers.
        initMap();
        httpOrderDetail();

        //点击信息布局显示或隐藏行程信息
        llJourneyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag: false to true shows llJourneyInfo with the up arrow,
                // and the next tap hides it again with the down arrow.
                isShow = !isShow;
                if (isShow) {
                    ivArrow.setImageResource(R.drawable.arrow_up);
                    llJourneyInfo.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setImageResource(R.drawable.arrow_down);
                    llJourneyInfo.setVisibility(View.GONE);
                }
            }
        });
        //联系司机
        ivCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets whatever dPhone holds at click time, so a tap before the detail
                // response arrives passes null.
                new CallDialog(JourneyDetailActivity.this, dPhone) {
                    @Override
                    public void onSure(String content) {
                        ActivityUtils.callKefu(JourneyDetailActivity.this, content);
                    }
                };
            }
        });
        //联系客服
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The support number is read from preferences under ConstantString.PHONE on each
                // click.
                new CallDialog(JourneyDetailActivity.this, PrefersUtils.getString(ConstantString.PHONE)) {
                    @Override
                    public void onSure(String content) {
                        ActivityUtils.callKefu(JourneyDetailActivity.this, content);
                    }
                };
            }
        });
        //评价
        tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom bar is hidden while the review dialog is open and shown again by
                // onSure.
                llUserBottom.setVisibility(View.GONE);
                reviewDialog = new ReviewDialog(JourneyDetailActivity.this) {
                    @Override
                    public void onSure(int showType, float rate, String content) {
                        // showType 0 only restores the bar; 1 restores it and submits the rating
                        // and text; any other value leaves the bar hidden.
                        if (showType == 0) {
                            llUserBottom.setVisibility(View.VISIBLE);
                        } else if (showType == 1) {
                            llUserBottom.setVisibility(View.VISIBLE);
                            httpSubmitReview(rate, content);
                        }
                    }
                };
            }
        });
    }

    @Override
    public void getMessage(String msg) {

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏“定位”按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        aMap.setMyLocationEnabled(false);// 关闭定位图层
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    /**
     * 订单详情
     **/
    private void httpOrderDetail() {
        // Posts the stored token and order number; only onSuccess acts, so no data, failure or
        // error leave the views with their layout values.
        final FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("order_sn", orderSn)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String success) throws IOException, InterruptedException {
                OrderDetailModel orderDetail = JSON.parseObject(success, OrderDetailModel.class);
                // A null parse result skips setData, leaving the screen unfilled.
                if (orderDetail != null) setData(orderDetail);
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onError() throws IOException {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.ORDER_DETAIL, body, callBack);
    }

    /**
     * 提交评价
     **/
    private void httpSubmitReview(float rate, String content) {
        // The rating is sent as a string built from the float, so 4.0f becomes "4.0".
        final FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("order_sn", orderSn)
                .add("star", rate + "")
                .add("msg", content)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String success) throws IOException, InterruptedException {
                ToastUtils.showMessage("评价成功");
                // Hides the review button and its divider so a second review cannot be started
                // from this screen.
                tvReview.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                // Posts a REFRESH_ORDER event on the default EventBus so any subscriber can reload
                // its order data.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.REFRESH_ORDER, ""));
                reviewDialog.dismiss();
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onError() throws IOException {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.SUB_REVIEW, body, callBack);
    }

    /**
     * 设置布局内容
     **/
    private void setData(OrderDetailModel orderDetail) {
        tvUserStartTime.setText(orderDetail.getStart_time());
        tvUserStart.setText(orderDetail.getStart_address());
        tvUserEnd.setText(orderDetail.getEnd_address());
        tvUserPay.setText(orderDetail.getMoney());
        tvDriverName.setText(orderDetail.getD_name());
        tvDriverCarcode.setText(orderDetail.getNumber());
        dPhone = orderDetail.getD_phone();
        ImageUtils.loadCirclePic(this, ConstantUrl.IMG_URL + orderDetail.getD_img(), ivDriverHead, R.drawable.tx);
        // A null or empty status leaves every view as it is; 6 hides the review button and
        // divider; 99 also hides the pay state and amount and puts the cancelled text in
        // tvMoneySign.
        String statustr = orderDetail.getO_status();
        if (statustr != null && !statustr.isEmpty()) {
            int states = Integer.parseInt(statustr);
            if (states == 6) {
                tvReview.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }else if(states ==99){//已取消
                tvReview.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                tvPayState.setVisibility(View.GONE);
                tvUserPay.setVisibility(View.GONE);
                tvMoneySign.setText("订单已被取消");
            }
        }
        String startLatlng = orderDetail.getStart_xy();
        // Coordinates arrive as "latitude,longitude" text, so "30.5,120.2" splits into 30.5 for
        // index 0 and 120.2 for index 1.
        String[] startSpl = startLatlng.split(",");
        String endLatlng = orderDetail.getEnd_xy();
        String[] endSpl = endLatlng.split(",");
        final double startLatitude = Double.parseDouble(startSpl[0]);//开始纬度
        final double startLongitude = Double.parseDouble(startSpl[1]);//开始经度
        final double endLatitude = Double.parseDouble(endSpl[0]);//终点纬度
        final double endLongitude = Double.parseDouble(endSpl[1]);//终点经度

        LatLng userStart = new LatLng(startLatitude, startLongitude);
        LatLng userEnd = new LatLng(endLatitude, endLongitude);

        MarkerOptions startMarker = new MarkerOptions();
        startMarker.position(userStart).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1)).
                visible(true);
        MarkerOptions endMarker = new MarkerOptions();
        endMarker.position(userEnd).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao2)).
                visible(true);
        aMap.addMarker(startMarker);
        aMap.addMarker(endMarker);

        // The bounds cover both markers, and the first camera move fits them with 100 pixels of
        // padding.
        LatLngBounds bounds = LatLngBounds.builder().include(userStart).include(userEnd).build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));

        // This second animation, lasting 1000 ms, zooms one level out from the span level, so a
        // span level of 12 gives a zoom of 11 and leaves margin around both points.
        float zoom = aMap.getZoomToSpanLevel(userStart, userEnd);
        double middlatitude = MathUtils.add(userEnd.latitude, userStart.latitude);
        double middlongitude = MathUtils.add(userEnd.longitude, userStart.longitude);
        // The target is built from MathUtils.add of each end and start coordinate, divided by 2
        // through MathUtils.div, with tilt and bearing 0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MathUtils.div(middlatitude, 2), MathUtils.div(middlongitude, 2)), zoom - 1, 0, 0));
        aMap.animateCamera(cameraUpdate, 1000, null);
    }
}
