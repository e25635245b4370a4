/*
 * Lets the user pick a place as a departure or destination and hands it back to the caller as a
 * SearchResultModel under the "result" extra. When the screen opens it takes one location fix and
 * runs a POI search within 1000 meters of it. Typing replaces the list with input tips limited to
 * the city shown in tvMainLeft, and picking a city runs a new POI search for that city. Every
 * search callback clears and refills the same resultModels list that searchAreaAdapter shows.
 * Saved home and company places are kept in preferences as JSON: tapping a saved one returns it at
 * once, and tapping an unset one switches the adapter into a choose mode whose callback stores the
 * picked item.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.dialog.ConfirmDialog;
import com.belvodex.shunfeng_user.common.utils.DebugLog;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.belvodex.shunfeng_user.main.adapter.SearchAreaAdapter;
import com.belvodex.shunfeng_user.main.model.HomeCompanyModel;
import com.belvodex.shunfeng_user.main.model.SearchResultModel;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    /**
     * Request code for the city picker; onActivityResult uses it to tell the picker's reply apart.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    @BindView(R.id.tv_main_left)
    TextView tvMainLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.rv_areas)
    RecyclerView rvAreas;
    @BindView(R.id.rl_home_location)
    RelativeLayout rlHomeLocation;
    @BindView(R.id.rl_company_location)
    RelativeLayout rlCompanyLocation;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.tv_home_location)
    TextView tvHomeLocation;
    @BindView(R.id.tv_company_location)
    TextView tvCompanyLocation;
    /**
     * Backing list handed to searchAreaAdapter. Input-tip and POI callbacks clear and refill it in
     * place, so the screen changes only after notifyDataSetChanged.
     */
    private ArrayList<SearchResultModel> resultModels;
    private PoiSearch poiSearch;
    /**
     * Most recent POI query. onPoiSearched drops any result whose query is not equal to this one,
     * so a late reply from an earlier search cannot overwrite newer results.
     */
    private PoiSearch.Query query;

    private SearchAreaAdapter searchAreaAdapter;
    /**
     * Value of the "from" extra: 1 means departure and 2 means destination. Any other value,
     * including the default 0, leaves the layout's own title and hint.
     */
    private int from;
    /**
     * Set once a place is loaded or chosen. It decides whether tapping the row returns the place
     * or enters choose mode.
     */
    private boolean hasHome, hasCompany;
    private SearchResultModel homeArea, companyArea;


    @Override
    public int setContentViewId() {
        return R.layout.activity_choose_area;
    }

    @Override
    public int setBackButton() {
        return R.id.tv_main_right;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        // Makes the window full width but only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultModels = new ArrayList<>();
        // Inflated with no parent and set on the adapter. It is shown whenever the backing list is
        // empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);

        // Deleting a place stores an empty string, so both null and "" count as "no home saved".
        String homeStr = PrefersUtils.getString(ConstantString.HOME_AREA);
        if (homeStr != null && !homeStr.isEmpty()) {
            // The JSON is parsed as HomeCompanyModel and then copied into a new SearchResultModel
            // with its own LatLonPoint. This is the same type onChoose stores and the click
            // handler returns.
            HomeCompanyModel homeCompanyModel = JSON.parseObject(homeStr, HomeCompanyModel.class);
            homeArea = new SearchResultModel(homeCompanyModel.getName(), homeCompanyModel.getAddress(), new LatLonPoint(homeCompanyModel.getLatLonPoint().getLatitude(), homeCompanyModel.getLatLonPoint().getLongitude()));
            tvHomeLocation.setText(homeArea.getName());
            hasHome = true;
        }
        // Same as the home branch, but for the company entry and its label.
        String companyStr = PrefersUtils.getString(ConstantString.COMPANY_AREA);
        if (companyStr != null && !companyStr.isEmpty()) {
            HomeCompanyModel homeCompanyModel = JSON.parseObject(companyStr, HomeCompanyModel.class);
            companyArea = new SearchResultModel(homeCompanyModel.getName(), homeCompanyModel.getAddress(), new LatLonPoint(homeCompanyModel.getLatLonPoint().getLatitude(), homeCompanyModel.getLatLonPoint().getLongitude()));
            tvCompanyLocation.setText(companyArea.getName());
            hasCompany = true;
        }
    }

    @Override
    public void iniIntent(Intent intent) {
        // A missing extra gives 0, which matches neither branch.
        from = intent.getIntExtra("from", 0);
        if (from == 1) {
            tvMainTitle.setText("出发地");
            etArea.setHint("你从哪儿出发");
        } else if (from == 2) {
            tvMainTitle.setText("目的地");
            etArea.setHint("你要去哪儿");
        }
    }

    @Override
    public void iniData() {

        //获取当前定位信息
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        // This makes it a single fix (AMap turns it into a once location), so the interval is not used.
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        searchAreaAdapter = new SearchAreaAdapter(R.layout.item_search_area, resultModels);
        rvAreas.setLayoutManager(manager);
        rvAreas.setAdapter(searchAreaAdapter);
        // The same emptyView is set again by the search callbacks whenever they get no items.
        searchAreaAdapter.setEmptyView(emptyView);

        etArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so "  mall " and "mall" produce the same request.
                final String newText = s.toString().trim();

                // The city is read from tvMainLeft's current text, which onActivityResult
                // overwrites with the picked city. Tips therefore follow the latest pick, and each
                // keystroke sends one new async request.
                InputtipsQuery inputquery = new InputtipsQuery(newText, tvMainLeft.getText().toString());
                inputquery.setCityLimit(true);//限制在当前城市
                Inputtips inputTips = new Inputtips(ChooseAreaActivity.this, inputquery);
                inputTips.setInputtipsListener(ChooseAreaActivity.this);
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rlHomeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved place is returned at once and the screen closes.
                if (hasHome) {
                    Intent intent = new Intent();
                    intent.putExtra("result", homeArea);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With no saved place, the screen enters choose mode with type 1. llHome stays
                    // hidden until onChoose shows it again.
                    tvMainTitle.setText("家庭住址");
                    llHome.setVisibility(View.GONE);
                    etArea.setHint("请输入家庭住址");
                    searchAreaAdapter.setmIsChoose(true);
                    searchAreaAdapter.setmType(1);
                    searchAreaAdapter.notifyDataSetChanged();
                }
            }
        });
        rlHomeLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // On confirm, the label is cleared and an empty string is stored so initView
                // treats home as unset next time. hasHome is reset, and homeArea keeps its old
                // object but is not returned while hasHome is false.
                new ConfirmDialog(ChooseAreaActivity.this, "删除家庭住址信息?", "确定", "取消") {
                    @Override
                    public void onSure() {
                        tvHomeLocation.setText("");
                        tvHomeLocation.setHint("设置家的地址");
                        PrefersUtils.putString(ConstantString.HOME_AREA, "");
                        hasHome = false;
                    }
                };
                // Returning true consumes the long press, so the row's click listener does not
                // fire as well.
                return true;
            }
        });
        rlCompanyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCompany) {
                    Intent intent = new Intent();
                    intent.putExtra("result", companyArea);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    tvMainTitle.setText("公司地址");
                    llHome.setVisibility(View.GONE);
                    etArea.setHint("请输入公司地址");
                    searchAreaAdapter.setmIsChoose(true);
                    // Type 2 makes onChoose store the pick as the company place instead of home.
                    searchAreaAdapter.setmType(2);
                    searchAreaAdapter.notifyDataSetChanged();
                }
            }
        });
        rlCompanyLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same as the home long press, but it clears the company label, preference and
                // flag.
                new ConfirmDialog(ChooseAreaActivity.this, "删除公司地址信息?", "确定", "取消") {
                    @Override
                    public void onSure() {
                        tvCompanyLocation.setText("");
                        tvCompanyLocation.setHint("设置公司地址");
                        PrefersUtils.putString(ConstantString.COMPANY_AREA, "");
                        hasCompany = false;
                    }
                };
                return true;
            }
        });
        // The adapter calls this in choose mode with the type set by setmType. Type 1 saves home
        // and type 2 saves company, while other types only leave choose mode.
        searchAreaAdapter.setOnChooseListener(new SearchAreaAdapter.OnChooseListener() {
            @Override
            public void onChoose(SearchResultModel item, int type) {
                llHome.setVisibility(View.VISIBLE);
                searchAreaAdapter.setmIsChoose(false);
                if (type == 1) {
                    tvHomeLocation.setText(item.getName());
                    // Stored as fastjson JSON, which initView later reads back as
                    // HomeCompanyModel. The two types must keep matching field names for the place
                    // to load.
                    String homeStr = JSON.toJSONString(item);
                    PrefersUtils.putString(ConstantString.HOME_AREA, homeStr);
                    hasHome = true;
                    homeArea = item;
                } else if (type == 2) {
                    tvCompanyLocation.setText(item.getName());
                    String companyStr = JSON.toJSONString(item);
                    PrefersUtils.putString(ConstantString.COMPANY_AREA, companyStr);
                    hasCompany = true;
                    companyArea = item;
                }
                // Restores the title and hint that iniIntent set, replacing the choose-mode title.
                if (from == 1) {
                    tvMainTitle.setText("出发地");
                    etArea.setHint("你从哪儿出发");
                } else if (from == 2) {
                    tvMainTitle.setText("目的地");
                    etArea.setHint("你要去哪儿");
                }
            }
        });
    }

    @Override
    public void getMessage(String msg) {

    }

    /**
     * Opens the city picker. Its answer arrives in onActivityResult under REQUEST_CODE_PICK_CITY.
     */
    @OnClick(R.id.tv_main_left)
    public void onViewClicked() {
        Intent intent = new Intent(this, CityPickerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only code 1000 is handled; any other code leaves the current list and screen unchanged.
        if (rCode == 1000) {// 正确返回
            resultModels.clear();
            if (tipList.size() > 0) {
                for (int i = 0; i < tipList.size(); i++) {
                    // Tips without coordinates are skipped. The address is district text joined
                    // directly to the name, so district "A" and name "B" give "AB".
                    if (tipList.get(i).getPoint() != null) {
                        SearchResultModel resultModel = new SearchResultModel(tipList.get(i).getName(), tipList.get(i).getDistrict() + tipList.get(i).getName(), tipList.get(i).getPoint());
                        resultModels.add(resultModel);
                    }
                }
            } else {
                // With no tips, the list has already been cleared above, so the empty view is
                // shown.
                searchAreaAdapter.setEmptyView(emptyView);
            }
            searchAreaAdapter.notifyDataSetChanged();
        }
    }

    private View emptyView;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;

    /**
     * Because the option is set to a single latest fix, this normally runs once per startLocation
     * call.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a valid fix. Any other code skips the search, but the fields
            // below are still logged.
            if (aMapLocation.getErrorCode() == 0) {
                // An empty keyword and empty type, limited to the fix's city code, make a plain
                // nearby search.
                query = new PoiSearch.Query("", "", aMapLocation.getCityCode());//当前位置为空，城市代码为当前城市，进行cityCode的周边搜索
                //keyWord表示搜索字符串，
                //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
                //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
                query.setPageSize(10);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                // Limits results to a circle of 1000 meters around the fix.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()),1000,true));//设置搜索范围
                poiSearch.searchPOIAsyn();
            }
            DebugLog.d(aMapLocation.getDistrict());
            DebugLog.d(aMapLocation.getStreet());
            DebugLog.d(aMapLocation.getPoiName());
            DebugLog.d(aMapLocation.getStreetNum());
        } else {
            DebugLog.e("location Error, no location result");
            ToastUtils.showMessage("定位失败");
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Only code 1000 is handled; other codes leave the list as it was.
        if (rcode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Compared with the latest query field. A stale reply from the location search or
                // an earlier city search is dropped here.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    resultModels.clear();
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            if (poiItems.get(i).getLatLonPoint() != null) {
                                // The address is city name, area name and snippet joined with no
                                // separator.
                                SearchResultModel resultModel = new SearchResultModel(poiItems.get(i).getTitle(), poiItems.get(i).getCityName() + poiItems.get(i).getAdName() + poiItems.get(i).getSnippet(), poiItems.get(i).getLatLonPoint());
                                resultModels.add(resultModel);
                            }
                        }
                    } else {
                        searchAreaAdapter.setEmptyView(emptyView);
                    }
                    searchAreaAdapter.notifyDataSetChanged();
                }
            } else {
                // A null result or query does not clear the list. It only sets the empty view and
                // refreshes.
                searchAreaAdapter.setEmptyView(emptyView);
                searchAreaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选择城市回调
         */
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            // A cancelled pick or a reply with no data leaves the city and the list unchanged.
            if (resultCode == RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                tvMainLeft.setText(city);
                // Clearing the box fires onTextChanged, which sends a tip request for the new
                // city. That request and the POI search below both refill resultModels, so
                // whichever callback arrives last decides what is shown.
                etArea.setText("");
                // The picked city name is used both as the keyword and as the search area, as the
                // inline note says.
                query = new PoiSearch.Query(city, "", city);//关键字和城市代码都为所选city，进行POI搜索
                //keyWord表示搜索字符串，
                //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码，码表可以参考下方（而非文字）
                //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
                query.setPageSize(10);// 设置每页最多返回多少条poiitem
                query.setPageNum(0);//设置查询页码
                poiSearch = new PoiSearch(this, query);
                poiSearch.setOnPoiSearchListener(this);
                // This search has no bound, unlike the one started from a location fix.
                poiSearch.searchPOIAsyn();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in iniData, so this depends on iniData having run.
        mlocationClient.onDestroy();
    }
}
