/*
 * Shows the user's journeys as a paged list with pull-to-refresh and load-more. page starts at 1
 * and is sent with the token to ConstantUrl.JOURNEY. Refresh and the REFRESH_ORDER EventBus event
 * both reset page to 1, clear the list and request again. Load-more increments page and records
 * the current list size before it requests. A successful reply is appended to the shared
 * journeyList. The recorded size then decides whether more pages exist, and a failed load-more
 * rolls page back. The EventBus subscription is opened and closed in registerPresenter and
 * unRegisterPresenter.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.mine.adapter.JourneyAdapter;
import com.belvodex.shunfeng_user.mine.model.JourneyListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的行程
 */

public class JourneyActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.rv_my_journey)
    RecyclerView rvMyJourney;
    @BindView(R.id.srl_my_journey)
    SwipeRefreshLayout srlMyJourney;

    /**
     * The 1-based page number sent as the "page" form field. Every request reads it at send time,
     * so it must be updated before httpGetJourney is called.
     */
    private int page = 1;
    /**
     * The same list object is passed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is how the view updates.
     */
    private List<JourneyListModel> journeyList;
    private JourneyAdapter journeyAdapter;
    /**
     * The list size taken just before a load-more request. For example, with 10 items and an empty
     * page returned, 10 >= 10 ends load-more; a page of 5 gives 10 < 15 and keeps it enabled.
     */
    private int currentNumber;

    @Override
    public int setContentViewId() {
        return R.layout.activity_journey;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("我的行程");
        srlMyJourney.setColorSchemeResources(R.color.colorAccent);
        journeyList = new ArrayList<>();
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMyJourney.setLayoutManager(manager);
        journeyAdapter = new JourneyAdapter(R.layout.item_my_journey, journeyList);
        rvMyJourney.setAdapter(journeyAdapter);
        // Binding first lets the layout-id overload of setEmptyView inflate its view against this
        // RecyclerView, so the no-journey layout shows when the list is empty.
        journeyAdapter.bindToRecyclerView(rvMyJourney);
        journeyAdapter.setEmptyView(R.layout.layout_no_journey);
        showprogressDialog("正在加载...");
        httpGetJourney();
        journeyAdapter.disableLoadMoreIfNotFullPage(rvMyJourney);

        srlMyJourney.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request removes old rows at once, so the
                // refreshed first page is not appended after stale items.
                page = 1;
                journeyList.clear();
                journeyAdapter.notifyDataSetChanged();
                httpGetJourney();
            }
        });
        // 上拉加载
        journeyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. onFail and onError undo it, so a retry asks for
                // the same page again.
                page ++;
                currentNumber = journeyList.size();
                httpGetJourney();
            }
        },rvMyJourney);

    }


    /**
     * Uses the default thread mode, so it runs on the thread that posted the event. It repeats the
     * refresh steps: page to 1, clear, notify, reload.
     */
    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBusBundle) {
        String key = eventBusBundle.getKey();
        if (key.equals(ConstantString.REFRESH_ORDER)) {// 刷新列表
            page =1;
            journeyList.clear();
            journeyAdapter.notifyDataSetChanged();
            httpGetJourney();
        }
    }

    @Override
    public void getMessage(String msg) {

    }

    //获取行程列表
    private void httpGetJourney() {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("page", page +"")
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String result) throws IOException, InterruptedException {
                if (null != progressDialog) {
                    dismissProgressdialog();
                }
                // Expects the reply to be a JSON array of journeys. Every reply is appended, which
                // is correct because refreshes clear the list before they request.
                List<JourneyListModel> journeyListModels = JSON.parseArray(result, JourneyListModel.class);
                journeyList.addAll(journeyListModels);
                journeyAdapter.notifyDataSetChanged();
                if (srlMyJourney.isRefreshing()) {
                    srlMyJourney.setRefreshing(false);
                }
                // Only a load-more in progress can end paging. A first load or refresh that
                // returns few items goes to loadMoreComplete.
                if (journeyAdapter.isLoading() && currentNumber >= journeyList.size()) {
                    journeyAdapter.loadMoreEnd();
                } else {
                    journeyAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onFail(IOException e) {
                if (null != progressDialog) {
                    dismissProgressdialog();
                }
                srlMyJourney.setRefreshing(false);
                // Only a pending load-more changes page. For a refresh, page is already 1 and is
                // left alone. loadMoreComplete keeps load-more available so the same page can be
                // tried again.
                if (journeyAdapter.isLoading()) {
                    page--;
                    journeyAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() throws IOException {
                if (null != progressDialog) {
                    dismissProgressdialog();
                }
                srlMyJourney.setRefreshing(false);
                if (journeyAdapter.isLoading()) {
                    page--;
                    journeyAdapter.loadMoreComplete();
                }

            }

            @Override
            public void onNoData() {
                if (null != progressDialog) {
                    dismissProgressdialog();
                }
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.JOURNEY, formBody, callBack);

    }
}
