/*
 * Runs the passenger home screen of a ride-hailing client, taking the rider through one trip on an
 * AMap map. The trip goes from picking a start and end point, to an estimated price, a car call,
 * the wait for a driver, the driver's approach, the ride, and payment through Alipay or WeChat
 * Pay. HTTP calls through OkhttpUtils load the user, the support phone, any unpaid order and any
 * order in progress. Socket traffic is sent as JSON strings posted on EventBus under SEND_MSG, and
 * replies come back through getMessage, which switches on each reply's interface name. Shared
 * fields such as startLatLng, startMarker, endMarker, orderId, orderSn, price and acceptOrder
 * carry the trip state between these callbacks, so most handlers assume an earlier step has
 * already filled them.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.dialog.CallDialog;
import com.belvodex.shunfeng_user.common.dialog.ConfirmDialog;
import com.belvodex.shunfeng_user.common.dialog.PayDialog;
import com.belvodex.shunfeng_user.common.service.WebSocketService;
import com.belvodex.shunfeng_user.common.utils.ActivityUtils;
import com.belvodex.shunfeng_user.common.utils.CommonUtils;
import com.belvodex.shunfeng_user.common.utils.DebugLog;
import com.belvodex.shunfeng_user.common.utils.ImageUtils;
import com.belvodex.shunfeng_user.common.utils.MathUtils;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PermissionUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.belvodex.shunfeng_user.common.utils.UpdateUtil;
import com.belvodex.shunfeng_user.main.model.NoPayOrderModel;
import com.belvodex.shunfeng_user.main.model.ProcessingOrderModel;
import com.belvodex.shunfeng_user.main.model.SearchResultModel;
import com.belvodex.shunfeng_user.main.model.UserInfoModel;
import com.belvodex.shunfeng_user.main.socketModel.SocketCallCar;
import com.belvodex.shunfeng_user.main.socketModel.SocketCancelCallCar;
import com.belvodex.shunfeng_user.main.socketModel.SocketCancelJourney;
import com.belvodex.shunfeng_user.main.socketModel.SocketGetMoney;
import com.belvodex.shunfeng_user.main.socketModel.SocketLoginModel;
import com.belvodex.shunfeng_user.main.socketModel.SocketResultModel;
import com.belvodex.shunfeng_user.mine.activity.JourneyActivity;
import com.belvodex.shunfeng_user.mine.activity.MyTicketActivity;
import com.belvodex.shunfeng_user.mine.activity.SettingActivity;
import com.belvodex.shunfeng_user.mine.activity.UserInfoActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the navigation-drawer listener and as the map's info-window adapter, so every marker
 * bubble on the map is built by getInfoWindow and render below.
 */
public class MainUserActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, AMap.ImageInfoWindowAdapter {


    /**
     * Request code for ChooseAreaActivity when it picks the start point; onActivityResult uses it
     * to tell the two pickers apart.
     */
    private static final int START_CODE = 111;
    /**
     * Request code for the end-point picker; only this result triggers the call layout, the map
     * redraw and the price request.
     */
    private static final int END_CODE = 222;
    /**
     * Message.what tag that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int PAY_FLAG = 1;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_start_area)
    TextView tvStartArea;
    @BindView(R.id.tv_end_area)
    TextView tvEndArea;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_call_car)
    LinearLayout llCallCar;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.rl_driver_info)
    RelativeLayout rlDriverInfo;
    @BindView(R.id.iv_location2)
    ImageView ivLocation2;
    @BindView(R.id.iv_call_car)
    ImageView ivCallCar;
    @BindView(R.id.ll_journey_info_bot)
    LinearLayout llJourneyInfoBot;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_discounts_money)
    TextView tvDiscountsMoney;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_money_bot)
    TextView tvPayMoneyBot;
    @BindView(R.id.tv_call_kefu)
    TextView tvCallKefu;
    @BindView(R.id.tv_start_area_top)
    TextView tvStartAreaTop;
    @BindView(R.id.tv_end_area_top)
    TextView tvEndAreaTop;
    @BindView(R.id.ll_area_info_top)
    LinearLayout llAreaInfoTop;
    @BindView(R.id.iv_call_driver)
    ImageView ivCallDriver;
    @BindView(R.id.ll_drive_bot)
    LinearLayout llDriveBot;
    @BindView(R.id.tv_driver_name_bot)
    TextView tvDriverNameBot;
    @BindView(R.id.iv_driver_head_bot)
    ImageView ivDriverHeadBot;
    @BindView(R.id.iv_call_drive_bot)
    ImageView ivCallDriveBot;
    @BindView(R.id.tv_driver_carcod_bot)
    TextView tvDriverCarcodBot;
    @BindView(R.id.iv_home_me)
    ImageView ivHomeMe;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_carcode)
    TextView tvDriverCarcode;
    @BindView(R.id.iv_driver_head)
    ImageView ivDriverHead;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_cancel_journey)
    TextView tvCancelJourney;
    @BindView(R.id.ll_top_cancel)
    LinearLayout llTopCancel;
    @BindView(R.id.tv_journey_time_bot)
    TextView tvJourneyTimeBot;
    @BindView(R.id.tv_journey_start_bot)
    TextView tvJourneyStartBot;
    @BindView(R.id.tv_journey_end_bot)
    TextView tvJourneyEndBot;
    /**
     * Permissions requested together at startup in iniData; only the location one is checked again
     * before the first fix.
     */
    private String[] permissionArr = {PermissionUtils.location, PermissionUtils.call, PermissionUtils.carmera, PermissionUtils.writeExternal, PermissionUtils.readExternal};
    private PermissionUtils permissionUtils;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Assigned in initView rather than by view binding, so any code that reaches it before
     * initView runs sees null.
     */
    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Last fix from mLocationListener, copied into startLatLng only when isFirstLocation is set.
     */
    private double latitude;
    private double longitude;
    /**
     * When true, the next successful fix recentres the camera and rewrites the start labels, then
     * clears the flag; the locate button, resetHome and each driver position update set it again.
     */
    private boolean isFirstLocation = true;
    /**
     * Zoom level that fits start and end, from getZoomToSpanLevel; iv_location2 and the trip views
     * use zoom - 1, so the camera sits one level further out than the tight fit.
     */
    private float zoom;
    /**
     * Marker pinned to the screen centre while the rider picks a pickup point; it is null once an
     * end point is chosen, and onCameraChangeFinish only reverse-geocodes while it is non-null.
     */
    private Marker screenMarker = null;
    /**
     * Current pickup coordinate, written by the location listener, the camera-finish handler, the
     * start picker and the restored order; resetMap and waitDriver build the start marker from it.
     */
    private LatLng startLatLng;
    /**
     * Options for the pickup marker; its position, not startLatLng, is what the call-car and price
     * requests send and what the driver distance is measured from.
     */
    private MarkerOptions startMarker;
    //存储当前行程订单号，用于支付获取状态
    private String orderSn;
    private ImageView ivMySex;
    private TextView tvMyName;
    private ImageView ivMyHead;
    private long exitTime = 0;
    /**
     * Driver phone, filled from the accept message, the unpaid order or the restored order, and
     * offered by both call-driver buttons.
     */
    private String driverTelNum;
    /**
     * Set once a driver has the order; only while it is true are driver positions drawn and the
     * distance snippet updated.
     */
    private boolean acceptOrder;
    /**
     * Buffer of recent driver positions; it is handed to smoothCar and emptied each time it
     * reaches three entries.
     */
    private List<LatLng> mDrivePoints;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugLog.d(resultInfo);
                    DebugLog.d(payResult.getResultStatus());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(MainUserActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MainUserActivity.this, PaySuccessActivity.class);
                        // The paid amount, driver name, order number and trip time shown on the
                        // success screen come from fields and views filled when the order was
                        // accepted or restored.
                        intent.putExtra("pay_price", price);
                        intent.putExtra("driver_name", tvDriverNameBot.getText().toString());
                        intent.putExtra("order_sn", orderSn);
                        intent.putExtra("order_time", tvJourneyTimeBot.getText().toString());
                        intent.putExtra("pay_way", 1);
                        startActivity(intent);
                        // Returns the home screen to a fresh pickup state once payment has gone
                        // through.
                        resetHome();
                    } else {
                        // Status 6001 only shows a cancel toast and keeps the pay panel; any other
                        // non-9000 status also opens PayFailActivity with the order number.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(MainUserActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(MainUserActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            ActivityUtils.startActivityWithArg(MainUserActivity.this, PayFailActivity.class, orderSn);
                        }
                    }
                    break;
                }
            }
        }
    };
    private IWXAPI api;
    /**
     * Full fare before discount, shown struck through and passed to PayDialog; set from the price
     * reply, the unpaid order or the restored order.
     */
    private String total_money;
    private String coupon_money;
    /**
     * Amount due after the coupon, used by PayDialog and both success screens.
     */
    private double price;
    /**
     * Support phone from httpGetPhone; used by the support button and the drawer's call item.
     */
    private String phone;
    private Marker startMark, driveMark;
    /**
     * Countdown for the driver search, built by CommonUtils.showCallCarTimer in waitDriver and
     * cancelled when a driver accepts or the call is cancelled.
     */
    private CountDownTimer callCarTimer;
    /**
     * Countdown for the window in which an accepted trip can still be cancelled; cancelJourney
     * replaces it and onDestroy cancels it.
     */
    private CountDownTimer cancelJourneyTimer;
    private LatLng endLatLng;
    private MarkerOptions endMarker;
    /**
     * Reverse geocoder whose listener, set in iniData, turns the screen-centre point into the
     * start labels.
     */
    private GeocodeSearch geocodeSearch;
    private PayDialog payDialog;
    /**
     * Server id of the car call, from the call-car reply (even a failed one) or a restored waiting
     * order; the cancel-call requests send it.
     */
    private int orderId;
    /**
     * Set when a restored order is active so that onMapLoaded skips adding the centre pickup
     * marker over the trip markers.
     */
    private boolean processing = false;
    /**
     * Created on first use by smoothCar and reused for every later batch of driver points.
     */
    private SmoothMoveMarker smoothMoveMarker;
    private MarkerOptions driverMarker;

    @Override
    public int setBackButton() {
        // Returns 0 for the base class's back-button hook; the home screen draws its own top bar.
        return 0;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void registerPresenter() {
        // Subscribes this activity to EventBus so onEventBusMsg gets refresh, logout, cancel and
        // WeChat pay events; unRegisterPresenter undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned in initView, so this call relies on initView having run inside
        // super.onCreate before this line.
        mapView.onCreate(savedInstanceState);
        // The IWXAPI is registered with the app id here so that httpWxpay can later send the pay
        // request through it.
        api = WXAPIFactory.createWXAPI(this,
                ConstantString.APP_ID, true);
        api.registerApp(ConstantString.APP_ID);
        UpdateUtil.updateApp(this);
    }

    @Override
    public void initView() {
        // Created before any socket message can add driver positions to it.
        mDrivePoints = new ArrayList<>();
        mapView = findViewById(R.id.map);
        //价格中间添加一条直线
        tvAllPrice.getPaint().setAntiAlias(true);
        tvAllPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        geocodeSearch = new GeocodeSearch(this);
        // The profile icon opens the drawer only for a logged-in user; otherwise it sends the user
        // to LoginActivity.
        ivHomeMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefersUtils.getBoolean(ConstantString.IS_LOGIN)) {
                    drawerLayout.openDrawer(Gravity.START);
                } else {
                    ActivityUtils.startActivity(MainUserActivity.this, LoginActivity.class);
                }

            }
        });
        // Keeps the drawer from being swiped open; only the profile icon opens it, and the
        // listener below unlocks it while open so it can be swiped shut, then locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        //获取sidemenu头部的控件
        View headerView = navView.getHeaderView(0);
        ivMyHead = headerView.findViewById(R.id.iv_my_head);
        ivMySex = headerView.findViewById(R.id.iv_my_sex);
        tvMyName = headerView.findViewById(R.id.tv_my_name);
        // Network and socket startup happens only for a logged-in user; a logged-out user gets a
        // bare map until a REFRESH_SIDE event triggers the same loads.
        if (PrefersUtils.getBoolean(ConstantString.IS_LOGIN)) {
            // The progress dialog is dismissed only by httpGetUserInfo's callbacks, not by the
            // other three requests.
            showprogressDialog("加载中...");
            //启动socket服务
            Intent socketIntent = new Intent(this, WebSocketService.class);
            startService(socketIntent);
            //获取用户信息
            httpGetUserInfo();
            //获取客服电话
            httpGetPhone();
            //获取未支付订单
            httpGetNoPay();
            //获取处理中订单
            httpGetProcessingOrder();
        }
    }

    @OnClick({R.id.iv_location, R.id.iv_call_driver, R.id.tv_top_right, R.id.ll_area_info_top, R.id.tv_start_area, R.id.tv_end_area, R.id.iv_location2, R.id.iv_call_car, R.id.iv_call_drive_bot, R.id.tv_pay_money_bot, R.id.tv_call_kefu, R
            .id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                //启动定位
                mLocationClient.startLocation();
                // Setting the flag after starting location makes the next fix recentre the camera
                // at zoom 17 and refresh the start labels.
                isFirstLocation = true;
                break;
            case R.id.iv_call_driver:
                // CallDialog shows itself when built; onSure gets the number to dial, which starts
                // as driverTelNum.
                new CallDialog(this, driverTelNum) {
                    @Override
                    public void onSure(String phone) {
                        ActivityUtils.callKefu(MainUserActivity.this, phone);
                    }
                };
                break;
            case R.id.tv_top_right:
                new ConfirmDialog(this, "司机正在来的路上,确定取消?", "确定", "取消") {
                    @Override
                    public void onSure() {
                        //通知取消行程
                        SocketCancelJourney.DataBean cancelData = new SocketCancelJourney.DataBean("" + orderSn);
                        SocketCancelJourney socketCancelJourney = new SocketCancelJourney(ConstantString.SOCKET_CANCELORDERFROMPASSENGER, cancelData);
                        String cancelJourStr = JSON.toJSONString(socketCancelJourney);
                        EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, cancelJourStr));
                    }
                };
                break;
            // Goes back from the confirm-call view to pickup selection: clearing the map drops the
            // start and end markers, and a new centre marker restarts reverse geocoding on camera
            // moves.
            case R.id.ll_area_info_top:
                hideCallAnimation();
                aMap.clear();
                addMarkerInScreenCenter();
                break;
            case R.id.tv_start_area:
                if (PrefersUtils.getBoolean(ConstantString.IS_LOGIN)) {
                    Intent startIntent = new Intent(this, ChooseAreaActivity.class);
                    // The "from" extra tells ChooseAreaActivity which end it is picking, and
                    // START_CODE routes its result back to the start branch of onActivityResult.
                    startIntent.putExtra("from", 1);
                    startActivityForResult(startIntent, START_CODE);
                } else {
                    ActivityUtils.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.tv_end_area:
                if (PrefersUtils.getBoolean(ConstantString.IS_LOGIN)) {
                    Intent endIntent = new Intent(this, ChooseAreaActivity.class);
                    endIntent.putExtra("from", 2);
                    startActivityForResult(endIntent, END_CODE);
                } else {
                    ActivityUtils.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.iv_location2:
                // Zooms back to the pickup marker one level out from the span zoom over one
                // second, so startMarker and zoom must already be set.
                LatLng startMarkerPosition = startMarker.getPosition();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(startMarkerPosition, zoom - 1, 0, 0));
                aMap.animateCamera(cameraUpdate, 1000, null);
                break;
            case R.id.iv_call_car:
                //发送socket数据，叫车
                showprogressDialog("叫车中...");
                //起点经纬度
                String startLatlng = startMarker.getPosition().latitude + "," + startMarker.getPosition().longitude;
                //终点经纬度
                String endLatlng = endMarker.getPosition().latitude + "," + endMarker.getPosition().longitude;
                SocketCallCar.DataBean dataBean = new SocketCallCar.DataBean(startLatlng, endLatlng, tvStartArea.getText().toString(), tvEndArea.getText().toString());
                SocketCallCar socketCallCar = new SocketCallCar(ConstantString.SOCKET_CALLCAR, dataBean);
                String callcar = JSON.toJSONString(socketCallCar);
                // The reply comes back through getMessage under SOCKET_CALLCAR, where the progress
                // dialog is dismissed.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, callcar));
                break;

            case R.id.iv_call_drive_bot:
                new CallDialog(this, driverTelNum) {
                    @Override
                    public void onSure(String phone) {
                        ActivityUtils.callKefu(MainUserActivity.this, phone);
                    }
                };
                break;
            case R.id.tv_pay_money_bot:
                // PayDialog shows the full fare, the coupon amount and the payable amount as text;
                // choosing a method starts the matching HTTP request for orderSn.
                payDialog = new PayDialog(this, total_money, coupon_money, price + "") {
                    @Override
                    public void alipay() {
                        //支付宝支付
                        httpAlipay();
                    }

                    @Override
                    public void wxpay() {
                        //微信支付
                        httpWxpay();
                    }
                };
                break;
            case R.id.tv_call_kefu:
                new CallDialog(this, phone) {
                    @Override
                    public void onSure(String phone) {
                        ActivityUtils.callKefu(MainUserActivity.this, phone);
                    }
                };
                break;
            case R.id.tv_cancel_order:
                //显示对话框，确定取消订单
                new ConfirmDialog(this, "确定取消订单?", "确定", "取消") {
                    @Override
                    public void onSure() {
                        // Sends the current orderId; a successful reply is handled in getMessage
                        // under SOCKET_CANCELCALLCAR.
                        SocketCancelCallCar.DataBean cancelData = new SocketCancelCallCar.DataBean("" + orderId);
                        SocketCancelCallCar socketCancelCallCar = new SocketCancelCallCar(ConstantString.SOCKET_CANCELCALLCAR, cancelData);
                        String cancelStr = JSON.toJSONString(socketCancelCallCar);
                        EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, cancelStr));
                    }
                };
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {
        // Sent after login or a profile change: it restarts the socket service, reloads the cached
        // user, saves the token and phone from it, and refetches unpaid orders, processing orders
        // and the support phone.
        if (bundle.getKey().equals(ConstantString.REFRESH_SIDE)) {
            //重新开启socket服务
            Intent socketIntent = new Intent(this, WebSocketService.class);
            startService(socketIntent);
            String userData = PrefersUtils.getString(ConstantString.LOGIN_USERINFO);
            // LOGIN_USERINFO holds the raw user-info response that httpGetUserInfo stored, so a
            // missing or unparsable value only skips the UI refresh.
            UserInfoModel userInfo = JSON.parseObject(userData, UserInfoModel.class);
            if (userInfo != null) {
                PrefersUtils.putString(ConstantString.TOKEN, userInfo.getToken());
                PrefersUtils.putString(ConstantString.OLD_PHONE, userInfo.getUser_phone());
                ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivMyHead, R.drawable.tx);
                ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivHomeMe, R.drawable.indexme);
                tvMyName.setText(userInfo.getUser_name());
                // Only a sex value of exactly "2" picks sexx1; anything else, including other
                // strings, picks sexx2.
                if (userInfo.getSex().equals("2"))
                    ivMySex.setImageResource(R.drawable.sexx1);
                else
                    ivMySex.setImageResource(R.drawable.sexx2);
            }
            //重新获取未支付的订单
            httpGetNoPay();
            //重新获取处理中订单
            httpGetProcessingOrder();
            //重新获取客服电话
            httpGetPhone();
        } else if (bundle.getKey().equals(ConstantString.REFRESH_USER)) {
            // Unlike REFRESH_SIDE, this only redraws the drawer header and avatar from the cached
            // user and starts no requests.
            String userData = PrefersUtils.getString(ConstantString.LOGIN_USERINFO);
            UserInfoModel userInfo = JSON.parseObject(userData, UserInfoModel.class);
            if (userInfo != null) {
                ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivMyHead, R.drawable.tx);
                ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivHomeMe, R.drawable.indexme);
                tvMyName.setText(userInfo.getUser_name());
                if (userInfo.getSex().equals("2"))
                    ivMySex.setImageResource(R.drawable.sexx1);
                else
                    ivMySex.setImageResource(R.drawable.sexx2);
            }
        } else if (bundle.getKey().equals(ConstantString.LOGOUT)) {
            // Restores the default avatar, closes the drawer and resets the trip UI; the drawer
            // header text is left as it was.
            ivHomeMe.setImageResource(R.drawable.indexme);
            drawerLayout.closeDrawer(Gravity.START);
            resetHome();
        } else if (bundle.getKey().equals(ConstantString.SOCKET_CANCELCALLCAR)) {
            // Another component can post this key to have the activity send the cancel-call
            // message for the current orderId over the socket.
            SocketCancelCallCar.DataBean cancelData = new SocketCancelCallCar.DataBean("" + orderId);
            SocketCancelCallCar socketCancelCallCar = new SocketCancelCallCar(ConstantString.SOCKET_CANCELCALLCAR, cancelData);
            String cancelStr = JSON.toJSONString(socketCancelCallCar);
            EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, cancelStr));
        } else if (bundle.getKey().equals(ConstantString.WX_PAY)) {
            // The status arrives as a string; "0" leads to the success screen with pay_way 2, "-1"
            // opens PayFailActivity, and "-2" or any other value does nothing.
            String status = bundle.getValues();
            if (status.equals("0")) {
                Intent intent = new Intent(MainUserActivity.this, PaySuccessActivity.class);
                intent.putExtra("pay_price", price);
                intent.putExtra("driver_name", tvDriverNameBot.getText().toString());
                intent.putExtra("order_sn", orderSn);
                intent.putExtra("order_time", tvJourneyTimeBot.getText().toString());
                intent.putExtra("pay_way", 2);
                startActivity(intent);
                resetHome();
            } else if (status.equals("-1")) {
                //微信支付失败
                ActivityUtils.startActivityWithArg(MainUserActivity.this, PayFailActivity.class, orderSn);
            } else if (status.equals("-2")) {
            }
        }
    }

    @Override
    public void iniData() {
        // 动态权限请求
        permissionUtils = new PermissionUtils(this, this);
        permissionUtils.askPermission(permissionArr, PermissionUtils.REQUEST_CODE_PERMISSION);
        permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
            @Override
            public void permissionSuccess() {
                // Starts location once the permissions are granted, so the first fix can still
                // arrive after a runtime prompt.
                mLocationClient.startLocation();
            }
        });

        navView.setNavigationItemSelectedListener(this);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // initMap needs aMap, so it runs after getMap.
        initMap();
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Placeholder start text until the first fix or reverse-geocode result replaces it.
        tvStartArea.setText("正在获取当前位置...");
        if (permissionUtils.checkPermission(new String[]{PermissionUtils.location}))
            mLocationClient.startLocation();
        else
            permissionUtils.askPermission(new String[]{PermissionUtils.location}, PermissionUtils.REQUEST_CODE_PERMISSION);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                DebugLog.e("2222");
                //先判断是否有正在进行中的订单，再在屏幕中心添加Marker
                if (!processing) {
                    DebugLog.e("2222");
                    addMarkerInScreenCenter();
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) {
                if (screenMarker != null) {
                    startJumpAnimation();

                    LatLng position = screenMarker.getPosition();
                    double latitude = position.latitude;
                    double longitude = position.longitude;
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 300, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                    startLatLng = new LatLng(latitude, longitude);
                    DebugLog.d("onCameraChangeFinish");
                    DebugLog.d("startLatLng---333---" + startLatLng.toString());
                }
            }
        });
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                // Only a result code of 1000 that has at least one AOI updates the labels; any
                // other result leaves the previous start text in place.
                if (resultCode != 1000 || regeocodeResult.getRegeocodeAddress().getAois().isEmpty())
                    return;
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                // Uses the first AOI's name with the "nearby" suffix on both the bottom and the
                // top start labels.
                tvStartArea.setText(regeocodeAddress.getAois().get(0).getAoiName() + "附近");
                tvStartAreaTop.setText(regeocodeAddress.getAois().get(0).getAoiName() + "附近");
                if (!regeocodeAddress.getPois().isEmpty())
                    DebugLog.d(regeocodeAddress.getPois().get(0).getSnippet());
                DebugLog.d(regeocodeAddress.getFormatAddress());
                DebugLog.d(regeocodeAddress.getAois().get(0).getAoiName());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

            }
        });
    }

    /**
     * Puts the screen back into pickup mode after payment, logout or a finished payment flow:
     * location restarts with recentring, the trip panels are hidden, the end text is cleared, the
     * map is wiped and a new centre marker is added.
     */
    private void resetHome() {
        //启动定位
        mLocationClient.startLocation();
        isFirstLocation = true;
        llAreaInfo.setVisibility(View.VISIBLE);
        ivLocation.setVisibility(View.VISIBLE);
        tvEndArea.setText("");
        llAreaInfoTop.setVisibility(View.GONE);
        llTopCancel.setVisibility(View.GONE);
        llCallCar.setVisibility(View.GONE);
        rlDriverInfo.setVisibility(View.GONE);
        llJourneyInfoBot.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        // Closes the pay dialog if one was opened, so a finished payment does not leave it on
        // screen.
        if (payDialog != null)
            payDialog.dismissDialog();
        tvMainTitle.setText("顺风出行");
        aMap.clear();
        addMarkerInScreenCenter();
    }

    @Override
    public void getMessage(String msg) {
        DebugLog.d("main--" + msg);
        // Parsed on every message, but only the CONNECT branch uses it, to get the user id for the
        // socket login.
        UserInfoModel userInfoModel = JSON.parseObject(PrefersUtils.getString(ConstantString.LOGIN_USERINFO), UserInfoModel.class);
        SocketResultModel socketResultModel = JSON.parseObject(msg, SocketResultModel.class);
        if (socketResultModel.getInterfaceX().equals(ConstantString.CONNECT)) {
            // After a successful connect, logs in with the numeric user id and the last "lat,lng"
            // saved by the location listener; the id must parse as an int or parseInt throws.
            if (socketResultModel.getCode() == 1 && userInfoModel != null) {
                int id = Integer.parseInt(userInfoModel.getId());
                SocketLoginModel.DataBean dataBean = new SocketLoginModel.DataBean(id, 1, PrefersUtils.getString(ConstantString.LATLNG));
                SocketLoginModel login = new SocketLoginModel(ConstantString.SOCKET_LOGIN, dataBean);
                String loginStr = JSON.toJSONString(login);
                EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, loginStr));
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_ESTIMATEDPRICETOPASSENGER)) {
            //获取价格，然后拿值
            if (socketResultModel.getCode() == 1 && socketResultModel.getData() != null) {
                // Stores the fare parts for PayDialog; the labels and price change only when money
                // is non-empty, and it is parsed and rounded to two places first.
                total_money = socketResultModel.getData().getTotal_money();
                String money = socketResultModel.getData().getMoney();
                coupon_money = socketResultModel.getData().getCoupon_money();
                if (money != null && !money.isEmpty()) {
                    price = MathUtils.round(Double.parseDouble(money), 2);
                    tvPayPrice.setText("￥" + price);
                    tvAllPrice.setText("￥" + total_money);
                    tvDiscountsMoney.setText("优惠券抵扣" + coupon_money + "元");
                }

            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_CALLCAR)) {
            if (socketResultModel.getCode() == 1) {
                //叫车成功
                dismissProgressdialog();
                ToastUtils.showMessage(socketResultModel.getMsg());
                // waiting_min sets the length of the driver search countdown, and order_id is kept
                // for a later cancel.
                int waitingTime = socketResultModel.getData().getWaiting_min();
                //得到订单Id
                orderId = socketResultModel.getData().getOrder_id();
                //等待叫车回应
                waitDriver(waitingTime);
            } else if (socketResultModel.getCode() == -1) {
                //叫车失败
                dismissProgressdialog();
                ToastUtils.showMessage(socketResultModel.getMsg());
                //仍然保存订单id
                if (socketResultModel.getData() != null)
                    orderId = socketResultModel.getData().getOrder_id();
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_CANCELCALLCAR)) {
            if (socketResultModel.getCode() == 1) {
                //成功取消叫车
                ToastUtils.showMessage(socketResultModel.getMsg());
                // Returns to the confirm-call view: the call button and top addresses reappear,
                // the search timer stops and the pickup bubble goes back to the pickup text.
                llCallCar.setVisibility(View.VISIBLE);
                llAreaInfoTop.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.GONE);
                tvMainTitle.setText("确认呼叫");
                callCarTimer.cancel();
                startMark.setSnippet("在这里上车");
                //显示隐藏的InfoWindow
                startMark.showInfoWindow();
            } else {
                ToastUtils.showMessage(socketResultModel.getMsg());
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_ACCEPTORDER)) {
            //司机已接单
            driverAccept(socketResultModel);
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_ARRIVALSPASSENGER)) {
            //司机已到达
            if (socketResultModel.getCode() == 1) {
                ToastUtils.showMessage(socketResultModel.getMsg());
                // The pickup bubble text changes, and showInfoWindow re-renders it through
                // getInfoWindow so the new snippet appears.
                startMark.setSnippet("等待上车");
                startMark.showInfoWindow();
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_RECEIVEDPASSENGER)) {
            //用户开始行程
            if (socketResultModel.getCode() == 1) {
                ToastUtils.showMessage(socketResultModel.getMsg());
                tvMainTitle.setText("行程中");
                // Once the rider is picked up, the pickup marker is removed and the cancel-trip
                // controls are hidden for the rest of the trip.
                startMark.destroy();
                tvTopRight.setVisibility(View.GONE);
                llTopCancel.setVisibility(View.GONE);
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_CANCELORDERFROMPASSENGER)) {
            //用户主动取消订单
            if (socketResultModel.getCode() == 1) {
                ToastUtils.showMessage(socketResultModel.getMsg());
                // Clearing acceptOrder stops driver positions from being drawn; the screen goes
                // back to confirm-call with the same start and end so the rider can call again.
                acceptOrder = false;
                llCallCar.setVisibility(View.VISIBLE);
                llAreaInfoTop.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.GONE);
                llTopCancel.setVisibility(View.GONE);
                rlDriverInfo.setVisibility(View.GONE);
                tvTopRight.setVisibility(View.GONE);
                if (driveMark != null)
                    driveMark.destroy();
                tvMainTitle.setText("确认呼叫");
                if (callCarTimer != null)
                    callCarTimer.cancel();
                if (cancelJourneyTimer != null)
                    cancelJourneyTimer.cancel();
                startMark.setSnippet("在这里上车");
                //显示隐藏的InfoWindow
                startMark.showInfoWindow();
            } else if (socketResultModel.getCode() == -1) {
                //取消失败
                ToastUtils.showMessage(socketResultModel.getMsg());
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_COMPLETEORDER)) {
            //用户完成订单
            tvJourneyStartBot.setText(tvStartArea.getText().toString());
            tvJourneyEndBot.setText(tvEndArea.getText().toString());
            if (socketResultModel.getCode() == 1) {
                // The pay panel, whose button opens PayDialog, replaces the driver card.
                llJourneyInfoBot.setVisibility(View.VISIBLE);
                rlDriverInfo.setVisibility(View.GONE);
                tvTopRight.setVisibility(View.GONE);
                llTopCancel.setVisibility(View.GONE);
                tvMainTitle.setText("行程结束");
                startMark.destroy();
            } else if (socketResultModel.getCode() == -1) {
                ToastUtils.showMessage(socketResultModel.getMsg());
            }
        } else if (socketResultModel.getInterfaceX().equals(ConstantString.SOCKET_DRIVERPOSITION)) {
            //司机位置
            if (socketResultModel.getCode() == 1) {
                // Positions that arrive before acceptance, or after a cancel, are ignored.
                if (acceptOrder) {
                    // Setting this makes the rider's next own location fix recentre the camera
                    // again.
                    isFirstLocation = true;
                    String xy = socketResultModel.getData().getXy();
                    // xy is "lat,lng"; index 0 becomes the latitude and index 1 the longitude.
                    String[] latSpl = xy.split(",");
                    LatLng driverPos = new LatLng(Double.parseDouble(latSpl[0]), Double.parseDouble(latSpl[1]));
                    mDrivePoints.add(driverPos);
                    // The body runs at most once per message because clear empties the list, so
                    // the car is animated once every three position updates.
                    while (mDrivePoints.size() == 3) {
                        smoothCar(mDrivePoints);
                        mDrivePoints.clear();
                    }
                    LatLng startpos = startMarker.getPosition();
                    // Straight-line distance in metres from the pickup marker; for example 1534 m
                    // becomes 1.534 km and is shown rounded to two decimals.
                    float distance = AMapUtils.calculateLineDistance(startpos, driverPos);
                    double round = MathUtils.round(distance / 1000.0, 2);
                    startMark.setSnippet("司机目前距上车点" + round + "公里");
                    startMark.showInfoWindow();
                }
            }
        }
    }

    /**
     * Animates the car marker along the buffered driver points, creating and configuring the
     * SmoothMoveMarker only on its first call.
     */
    private void smoothCar(List<LatLng> drivePoints) {
        if (smoothMoveMarker == null) {
            smoothMoveMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));

            smoothMoveMarker.setTotalDuration(3);// 设置车辆行驶时间
        }
        // The first buffered point is used as the car's current position when looking for where on
        // the path to start.
        LatLng drivePosition = drivePoints.get(0);

        // calShortestDistancePoint returns the index of the path point nearest to drivePosition
        // together with a point; that index becomes the start of the path to animate.
        Pair<Integer, LatLng> pair = SpatialRelationUtil
                .calShortestDistancePoint(drivePoints, drivePosition);

        // Writing drivePosition into that slot makes the animated path begin exactly at the car's
        // position.
        drivePoints.set(pair.first, drivePosition);
        // subList is a view backed by drivePoints, from the nearest index to the end.
        List<LatLng> subList = drivePoints.subList(pair.first, drivePoints.size());

        // 设置滑动的轨迹坐标点
        smoothMoveMarker.setPoints(subList);
        // 开始滑动
        smoothMoveMarker.startSmoothMove();
    }

    /**
     * Switches to the waiting-for-driver view: the call button and top addresses are hidden, the
     * cancel-call button is shown, the centre marker is removed and the pickup marker is rebuilt
     * with the searching bubble.
     */
    private void waitDriver(double waitingTime) {
        llCallCar.setVisibility(View.GONE);
        llAreaInfoTop.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.VISIBLE);
        tvMainTitle.setText("等待应答");
        if (screenMarker != null) {
            screenMarker.destroy();
        }
        // The old pickup marker is removed first so only one pickup marker stays on the map; both
        // branches then build the same new marker from startLatLng.
        if (startMark != null) {
            startMark.destroy();
            startMarker = new MarkerOptions();
            startMarker.position(startLatLng).title(tvStartArea.getText().toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1))
                    .visible(true).snippet("正在为您叫车...请等待").setFlat(true);
            startMark = aMap.addMarker(startMarker);
            startMark.showInfoWindow();
        } else {
            startMarker = new MarkerOptions();
            startMarker.position(startLatLng).title(tvStartArea.getText().toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1))
                    .visible(true).snippet("正在为您叫车...请等待").setFlat(true);
            startMark = aMap.addMarker(startMarker);
            startMark.showInfoWindow();
        }
        // waitingTime is in minutes and may be fractional when a restored order has already waited
        // part of it; CommonUtils gets the markers and labels it needs for the timer's own
        // handling.
        callCarTimer = CommonUtils.showCallCarTimer(this, waitingTime, startMark, startMarker, endMarker, tvStartArea, tvEndArea);
        callCarTimer.start();
    }

    /**
     * Handles a live accept message: shows the driver card and the top cancel-trip bar, records
     * orderSn for payment and cancellation, and stops the driver search timer.
     */
    private void driverAccept(SocketResultModel socketResultModel) {

        ToastUtils.showMessage("司机已接单");
        acceptOrder = true;
        llTopCancel.setVisibility(View.VISIBLE);
        tvTopRight.setVisibility(View.VISIBLE);
        tvCancelOrder.setVisibility(View.GONE);
        rlDriverInfo.setVisibility(View.VISIBLE);
        tvMainTitle.setText("等待接驾");
        orderSn = socketResultModel.getData().getOrder_sn();
        setDriverInfo(socketResultModel);
        // cancel_min sets how long the top cancel bar stays available.
        int cancel_min = socketResultModel.getData().getCancel_min();
        //cancel_min为取消时间
        cancelJourney(cancel_min);
        if (callCarTimer != null)
            callCarTimer.cancel();
    }

    /**
     * Counts the cancel window down and hides the cancel bar at zero; any earlier timer is
     * cancelled first so two timers never write to the same label.
     */
    private void cancelJourney(double cancel_min) {
        //在cancel_min分钟内可取消行程，每隔一秒更新一次剩余时间
        if (cancelJourneyTimer != null)
            cancelJourneyTimer.cancel();
        // Minutes become milliseconds with one tick per second; for example cancel_min 2 gives
        // 120000 ms, and at 95000 ms left the label reads 01:35.
        cancelJourneyTimer = new CountDownTimer((long) (cancel_min * 1000 * 60), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                Date date = new Date(millisUntilFinished);
                String time = format.format(date);
                tvCancelJourney.setText(time);
            }

            @Override
            public void onFinish() {
                llTopCancel.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Fills both the top driver card and the bottom pay panel with the same driver, so the pay
     * screen already shows the driver after the trip ends.
     */
    private void setDriverInfo(SocketResultModel socketResultModel) {
        tvJourneyTimeBot.setText(socketResultModel.getData().getStart_time());
        tvDriverName.setText(socketResultModel.getData().getName());
        tvDriverCarcode.setText(socketResultModel.getData().getPlate_num());
        ImageUtils.loadCirclePic(this, ConstantUrl.IMG_URL + socketResultModel.getData().getImgurl(), ivDriverHead, R.drawable.tx);
        driverTelNum = socketResultModel.getData().getTel();
        tvDriverNameBot.setText(socketResultModel.getData().getName());
        tvDriverCarcodBot.setText(socketResultModel.getData().getPlate_num());
        ImageUtils.loadCirclePic(this, ConstantUrl.IMG_URL + socketResultModel.getData().getImgurl(), ivDriverHeadBot, R.drawable.tx);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_route) {
            ActivityUtils.startActivity(this, JourneyActivity.class);
        } else if (id == R.id.nav_call) {
            new CallDialog(this, phone) {
                @Override
                public void onSure(String phone) {
                    ActivityUtils.callKefu(MainUserActivity.this, phone);
                }
            };
        } else if (id == R.id.nav_setting) {
            ActivityUtils.startActivity(this, SettingActivity.class);
        } else if (id == R.id.nav_user_data) {
            ActivityUtils.startActivity(this, UserInfoActivity.class);
        } else if (id == R.id.nav_ticket) {
            ActivityUtils.startActivity(this, MyTicketActivity.class);
        }
        return true;
    }

    private void initMap() {
        //初始化地图
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // The location type keeps the blue dot updating and rotating without moving the camera, so
        // the rider's own fixes never fight with the pickup camera moves made elsewhere.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位，定位点依照设备方向旋转，视角不移动到地图中心点
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.txjiantou));
        myLocationStyle.strokeColor(getResources().getColor(R.color.color_transparent));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(1.0f);//设置定位蓝点精度圆圈的边框宽度的方法。
        // Transparent stroke and fill hide the accuracy circle while keeping the custom arrow
        // icon.
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.color_transparent));//设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Makes getInfoWindow supply every marker bubble, so the snippet text set on markers is
        // what the rider sees.
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * Fetches the config and keeps customer_tel both in the phone field and in preferences;
     * failures leave phone unchanged.
     */
    private void httpGetPhone() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                JSONObject object = JSON.parseObject(data);
                // The cast assumes customer_tel is a JSON string; a number there would make the
                // cast throw.
                phone = (String) object.get("customer_tel");
                PrefersUtils.putString(ConstantString.PHONE, phone);
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.CONFIG, body, callBack);
    }

    /**
     * Loads the user profile with the saved token, caches the raw JSON under LOGIN_USERINFO and
     * redraws the drawer header; every callback dismisses the progress dialog shown in initView.
     */
    private void httpGetUserInfo() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // Cached before the CONNECT event goes out, because getMessage's CONNECT branch
                // only logs in when LOGIN_USERINFO parses to a user.
                PrefersUtils.putString(ConstantString.LOGIN_USERINFO, data);
                UserInfoModel userInfo = JSON.parseObject(data, UserInfoModel.class);
                if (userInfo != null) {
                    ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivMyHead, R.drawable.tx);
                    ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + userInfo.getImg(), ivHomeMe, R.drawable.indexme);
                    tvMyName.setText(userInfo.getUser_name());
                    if (userInfo.getSex().equals("2"))
                        ivMySex.setImageResource(R.drawable.sexx1);
                    else
                        ivMySex.setImageResource(R.drawable.sexx2);
                }
                // Posted after a successful load so the socket login that follows has a user id to
                // send.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.CONNECT, ""));
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.USER_INFO, body, callBack);
    }

    /**
     * Asks the server for an unpaid order; any response that parses to a non-null model switches
     * the home screen straight to the pay panel with that order's fare, driver and addresses.
     */
    private void httpGetNoPay() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                NoPayOrderModel noPayOrderModel = JSON.parseObject(data, NoPayOrderModel.class);
                if (noPayOrderModel != null) {
                    ToastUtils.showMessage("您有待支付订单");
                    tvMainTitle.setText("订单支付");
                    llAreaInfo.setVisibility(View.GONE);
                    llJourneyInfoBot.setVisibility(View.VISIBLE);
                    total_money = noPayOrderModel.getTotal_money();
                    coupon_money = noPayOrderModel.getCoupon_money();
                    // Unlike the socket price reply, this money value is not rounded before it is
                    // stored as price.
                    price = Double.parseDouble(noPayOrderModel.getMoney());
                    orderSn = noPayOrderModel.getOrder_sn();
                    tvJourneyTimeBot.setText(noPayOrderModel.getStart_time());
                    tvJourneyStartBot.setText(noPayOrderModel.getStart_address());
                    tvJourneyEndBot.setText(noPayOrderModel.getEnd_address());
                    tvDriverNameBot.setText(noPayOrderModel.getD_name());
                    tvDriverCarcodBot.setText(noPayOrderModel.getNumber());
                    ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + noPayOrderModel.getD_img(), ivDriverHeadBot, R.drawable.tx);
                    driverTelNum = noPayOrderModel.getD_phone();
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.HAS_NO_PAY, body, callBack);
    }

    /**
     * Restores an order that is still active after a restart: it redraws the start and end
     * markers, fills the addresses and fare, then chooses the view from o_status.
     */
    private void httpGetProcessingOrder() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                ProcessingOrderModel processingOrderModel = JSON.parseObject(data, ProcessingOrderModel.class);
                // Any parsed model whose code is not 2 is treated as an active order.
                if (processingOrderModel != null && processingOrderModel.getCode() != 2) {
                    // Set before the markers are drawn so a later onMapLoaded does not add the
                    // centre pickup marker.
                    processing = true;
                    if (screenMarker != null)
                        screenMarker.destroy();
                    String start_xy = processingOrderModel.getStart_xy();
                    String end_xy = processingOrderModel.getEnd_xy();
                    String[] startSplit = start_xy.split(",");
                    String[] endSplit = end_xy.split(",");
                    // Both xy strings are "lat,lng"; index 0 is the latitude and index 1 the
                    // longitude.
                    startLatLng = new LatLng(Double.parseDouble(startSplit[0]), Double.parseDouble(startSplit[1]));
                    endLatLng = new LatLng(Double.parseDouble(endSplit[0]), Double.parseDouble(endSplit[1]));
                    tvStartArea.setText(processingOrderModel.getStart_address());
                    tvStartAreaTop.setText(processingOrderModel.getStart_address());
                    tvEndArea.setText(processingOrderModel.getEnd_address());
                    tvEndAreaTop.setText(processingOrderModel.getEnd_address());
                    tvAllPrice.setText("￥" + processingOrderModel.getTotal_money());
                    tvPayPrice.setText("￥" + processingOrderModel.getMoney());
                    tvDiscountsMoney.setText("优惠券抵扣" + processingOrderModel.getCoupon_money() + "元");
                    total_money = processingOrderModel.getTotal_money();
                    coupon_money = processingOrderModel.getCoupon_money();
                    price = Double.parseDouble(processingOrderModel.getMoney());
                    endMarker = new MarkerOptions();
                    endMarker.position(endLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao2)).infoWindowEnable(false).setFlat(true);
                    aMap.addMarker(endMarker);
                    String oStatus = processingOrderModel.getO_status();
                    int status = Integer.parseInt(oStatus);
                    // Status -1 resumes the driver search, statuses 1, 2 and 3 resume the
                    // accepted-driver view, and any other value only draws the markers and moves
                    // the camera.
                    switch (status) {
                        case -1:
                            //等待司机应答
                            llAreaInfo.setVisibility(View.GONE);
                            orderId = Integer.parseInt(processingOrderModel.getId());
                            try {
                                //根据时间计算下单经过了多少时间，启动定时器
                                String startTime = processingOrderModel.getStart_time();
                                // Elapsed minutes since the order was placed are subtracted from
                                // waiting_min; for example an order placed 90 seconds ago with
                                // waiting_min 5 waits 3.5 more minutes.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                long time = sdf.parse(startTime).getTime();
                                double waitTime = MathUtils.div(System.currentTimeMillis() - time, 1000 * 60, 2);
                                String waitingMin = processingOrderModel.getWaiting_min();
                                waitDriver(MathUtils.sub(Double.parseDouble(waitingMin), waitTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            ToastUtils.showMessage("司机已接单");
                            tvMainTitle.setText("等待接驾");
                            startMarker = new MarkerOptions();
                            startMarker.position(startLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1)).visible(true).setFlat(true);
                            startMark = aMap.addMarker(startMarker);
                            driverAcceptOrder(processingOrderModel);
                            break;
                        case 2:
                            ToastUtils.showMessage("司机已到达上车点");
                            tvMainTitle.setText("等待接驾");
                            startMarker = new MarkerOptions();
                            startMarker.position(startLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1)).visible(true).setFlat(true);
                            startMark = aMap.addMarker(startMarker);
                            driverAcceptOrder(processingOrderModel);
                            break;
                        case 3:
                            ToastUtils.showMessage("已上车");
                            tvMainTitle.setText("行程中");
                            startMarker = new MarkerOptions();
                            // During the ride the pickup marker is added invisible and without a
                            // bubble, matching the live path where it is removed once the rider is
                            // picked up.
                            startMarker.position(startLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1)).
                                    visible(false).setFlat(true).infoWindowEnable(false);
                            startMark = aMap.addMarker(startMarker);
                            driverAcceptOrder(processingOrderModel);
                            break;

                    }

                    // Frames both markers with 100 px padding, then animates to their midpoint one
                    // level out from the span zoom; for example start (30, 120) and end (31, 121)
                    // centre on (30.5, 120.5).
                    LatLngBounds bounds = LatLngBounds.builder().include(startLatLng).include(endLatLng).build();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                    zoom = aMap.getZoomToSpanLevel(startLatLng, endLatLng);
                    double middlatitude = MathUtils.add(startLatLng.latitude, endLatLng.latitude);
                    double middlongitude = MathUtils.add(startLatLng.longitude, endLatLng.longitude);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MathUtils.div(middlatitude, 2.0), MathUtils.div(middlongitude, 2.0)),
                            zoom - 1, 0, 0));
                    aMap.animateCamera(cameraUpdate, 1000, null);
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.PROCESSING_ORDER, body, callBack);
    }

    /**
     * Restores the accepted-driver view from a processing-order model; unlike driverAccept, it
     * keeps the cancel bar hidden and starts no cancel timer.
     */
    private void driverAcceptOrder(ProcessingOrderModel processingOrderModel) {
        acceptOrder = true;
        llTopCancel.setVisibility(View.GONE);
        tvTopRight.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        rlDriverInfo.setVisibility(View.VISIBLE);
        llAreaInfo.setVisibility(View.GONE);
        orderSn = processingOrderModel.getOrder_sn();
        tvJourneyTimeBot.setText(processingOrderModel.getStart_time());
        tvDriverName.setText(processingOrderModel.getD_name());
        tvDriverCarcode.setText(processingOrderModel.getNumber());
        ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + processingOrderModel.getD_img(), ivDriverHead, R.drawable.tx);
        driverTelNum = processingOrderModel.getD_phone();
        tvDriverNameBot.setText(processingOrderModel.getD_name());
        tvDriverCarcodBot.setText(processingOrderModel.getNumber());
        ImageUtils.loadCirclePic(MainUserActivity.this, ConstantUrl.IMG_URL + processingOrderModel.getD_img(), ivDriverHeadBot, R.drawable.tx);
    }

    /**
     * Gets a signed order string for orderSn from the server, then runs Alipay's PayTask off the
     * network callback and hands the result to mHandler.
     */
    private void httpAlipay() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).add("order_sn", orderSn).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(final String data) throws IOException, InterruptedException {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask payTask = new PayTask(MainUserActivity.this);
                        // payV2 blocks until the rider leaves the Alipay flow, which is why it
                        // runs on its own thread and returns its result map through the handler.
                        Map<String, String> pay = payTask.payV2(data, true);
                        Message msg = new Message();
                        msg.what = PAY_FLAG;
                        msg.obj = pay;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread paythread = new Thread(payRunnable);
                paythread.start();
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.PAY_ORDER, body, callBack);
    }

    /**
     * Gets WeChat prepay parameters for orderSn and sends a PayReq through the registered IWXAPI;
     * the outcome is handled when a WX_PAY event reaches onEventBusMsg.
     */
    private void httpWxpay() {
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString(ConstantString.TOKEN)).add("order_sn", orderSn).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                JSONObject json = JSON.parseObject(data);
                //拉起微信支付
                PayReq req = new PayReq();
                // Each PayReq field is copied from the server JSON key of the same meaning; a
                // missing key gives null for that field.
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                api.sendReq(req);
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.WX_PAY_ORDER, body, callBack);

    }


    /**
     * Saves every successful fix as "lat,lng" for the socket login, and recentres only when
     * isFirstLocation is set; errors are logged and leave all state unchanged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息

                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    //保存用户经纬度
                    String latlng = latitude + "," + longitude;
                    PrefersUtils.putString(ConstantString.LATLNG, latlng);

                    if (isFirstLocation) {

                        startLatLng = new LatLng(latitude, longitude);
                        DebugLog.d("startLatLng---333---" + startLatLng.toString());
                        // Recentring moves the camera at zoom 17, and when it stops,
                        // onCameraChangeFinish reverse-geocodes the centre again if the centre
                        // marker exists.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0));
                        aMap.animateCamera(cameraUpdate, 1000, null);

                        tvStartArea.setText(aMapLocation.getPoiName() + "附近");
                        tvStartAreaTop.setText(aMapLocation.getPoiName() + "附近");
                        isFirstLocation = false;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    DebugLog.e("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 添加Marker
     */
    private void addMarkerInScreenCenter() {
        // The camera target's pixel position is the screen centre, so pinning the marker to those
        // pixels keeps it at the centre while the map pans under it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .snippet("在这里上车")
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenMarker.showInfoWindow();
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {
        // Lifts the centre marker 80 dp and drops it back over 600 ms to show that the pickup
        // point changed.
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // The lift target is found in screen space and converted back to a LatLng, so the jump
            // height stays the same at every zoom level.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= dip2px(this, 80);
            LatLng target = aMap
                    .getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises from 0 at the start to 0.5 at the midpoint and falls
                        // back to 0 at the end; for example input 0.25 gives 0.375, and input 1
                        // gives 0.5 - sqrt(0.25) = 0, so the marker ends where it began.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils so its listener can fire permissionSuccess and
        // start location.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A start pick only updates the labels and startLatLng; no marker or price request follows
        // until an end point is chosen.
        if (requestCode == START_CODE && resultCode == RESULT_OK) {
            // resultModel is taken from the "result" extra and is read without a null check, so
            // the picker must always put it there.
            if (data != null) {
                SearchResultModel resultModel = data.getParcelableExtra("result");
                String address = resultModel.getName();
                tvStartArea.setText(address);
                tvStartAreaTop.setText(address);
                LatLonPoint startLatLonPoint = resultModel.getLatLonPoint();
                startLatLng = new LatLng(startLatLonPoint.getLatitude(), startLatLonPoint.getLongitude());
            }
        } else if (requestCode == END_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Removing the centre marker and nulling it stops onCameraChangeFinish from
                // reverse-geocoding during resetMap's camera moves and overwriting the chosen
                // start.
                if (screenMarker != null) {
                    screenMarker.destroy();
                    screenMarker = null;
                }
                tvMainTitle.setText("确认呼叫");
                SearchResultModel resultModel = data.getParcelableExtra("result");
                String address = resultModel.getName();
                tvEndArea.setText(address);
                tvEndAreaTop.setText(address);
                LatLonPoint endLatLonPoint = resultModel.getLatLonPoint();
                endLatLng = new LatLng(endLatLonPoint.getLatitude(), endLatLonPoint.getLongitude());
                showCallAnimation();
                // resetMap has to run before the price request, since the request reads the start
                // and end marker options that it builds.
                resetMap();
                //发送数据，获取价格
                String startLatlng = startMarker.getPosition().latitude + "," + startMarker.getPosition().longitude;
                String endLatlng = endMarker.getPosition().latitude + "," + endMarker.getPosition().longitude;
                SocketGetMoney.DataBean dataBean = new SocketGetMoney.DataBean(startLatlng, endLatlng);
                SocketGetMoney socketGetMoney = new SocketGetMoney(ConstantString.SOCKET_ESTIMATEDPRICETOPASSENGER, dataBean);
                String getMoney = JSON.toJSONString(socketGetMoney);
                // The estimated price comes back in getMessage under
                // SOCKET_ESTIMATEDPRICETOPASSENGER and fills the fare labels and PayDialog fields.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, getMoney));

            }
        }
    }

    /**
     * Rebuilds the trip map from startLatLng and endLatLng: clears every marker, adds the pickup
     * marker with its bubble and the end marker without one, and frames both.
     */
    private void resetMap() {
        aMap.clear();
        startMarker = new MarkerOptions();
        startMarker.position(startLatLng).title(tvStartArea.getText().toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao1))
                .visible(true).snippet("在这里上车").setFlat(true);
        startMark = aMap.addMarker(startMarker);
        startMark.showInfoWindow();
        endMarker = new MarkerOptions();
        endMarker.position(endLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.lubiao2)).infoWindowEnable(false).setFlat(true);
        aMap.addMarker(endMarker);

        LatLngBounds bounds = LatLngBounds.builder().include(startLatLng).include(endLatLng).build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        // zoom is saved here as well so the pickup button and later camera moves use the same span
        // level.
        zoom = aMap.getZoomToSpanLevel(startLatLng, endLatLng);
        double middlatitude = MathUtils.add(startLatLng.latitude, endLatLng.latitude);
        double middlongitude = MathUtils.add(startLatLng.longitude, endLatLng.longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MathUtils.div(middlatitude, 2.0), MathUtils.div(middlongitude, 2.0)),
                zoom - 1, 0, 0));
        aMap.animateCamera(cameraUpdate, 1000, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location while the activity is hidden; it is started again only by the explicit
        // startLocation calls in the locate button, resetHome and the permission callback.
        mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mLocationClient.onDestroy();
        // Both countdowns are cancelled so their ticks do not touch views after the activity is
        // destroyed.
        if (callCarTimer != null)
            callCarTimer.cancel();
        if (cancelJourneyTimer != null)
            cancelJourneyTimer.cancel();
        permissionUtils.unregisterRootActivityAndSubscriber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dip2px(Context context, float dpValue) {
        // Converts dp to whole pixels with rounding; for example 80 dp at density 3.0 gives 240.5,
        // which becomes 240.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Switches to the confirm-call layout: the bottom address panel and locate button give way to
     * the top address bar and the call button.
     */
    private void showCallAnimation() {
        tvMainTitle.setText("确认呼叫");
        llAreaInfo.setVisibility(View.GONE);
        ivLocation.setVisibility(View.GONE);
        llAreaInfoTop.setVisibility(View.VISIBLE);
        llCallCar.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showCallAnimation, returning the controls and title to pickup selection.
     */
    private void hideCallAnimation() {
        tvMainTitle.setText("顺风出行");
        ivLocation.setVisibility(View.VISIBLE);
        llAreaInfo.setVisibility(View.VISIBLE);
        llAreaInfoTop.setVisibility(View.GONE);
        llCallCar.setVisibility(View.GONE);
    }

    /**
     * 自定义InfoWindow的View
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a new bubble view for the marker each time the map asks, with its text taken from
        // the marker's current snippet.
        View infoWindow = LayoutInflater.from(this).inflate(
                R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the whole bubble to getInfoWindow.
        return null;
    }

    @Override
    public long getInfoWindowUpdateTime() {
        // Refresh interval in milliseconds that the adapter reports to the map SDK for the custom
        // bubble.
        return 2000;
    }

    public void render(Marker marker, View view) {
        //如果想修改自定义Infow中的内容，请通过view找到它并修改
        TextView title = view.findViewById(R.id.snippet);
        // Only the snippet is shown; marker titles set elsewhere do not appear in the bubble.
        title.setText(marker.getSnippet());
    }

    /**
     * 监听后退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        // Handles back only while the drawer is closed; with the drawer open the key goes to
        // super, which leads to onBackPressed closing the drawer.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && !drawerLayout.isDrawerOpen(Gravity.START)) {
            // Two back presses within 2000 ms exit; the first press, or a press more than two
            // seconds after the last, only shows the hint and records the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }
}
