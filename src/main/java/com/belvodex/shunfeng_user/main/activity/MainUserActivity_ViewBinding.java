/*
 * Binds the views of MainUserActivity's layout into the activity's fields and sends clicks on
 * twelve of them to its single onViewClicked handler. The constructor looks up each view by ID
 * under the source view and fails at once if one is absent or of the wrong type. For each
 * clickable view it installs a debouncing listener and keeps the view in a private field. unbind
 * reverses this: it nulls every activity field, detaches each stored listener, and may run only
 * once per binding. Build it on the UI thread after the layout is inflated, and unbind before the
 * activity is discarded.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class MainUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private MainUserActivity target;

  /**
   * These keep the views that got a click listener, only so unbind can remove those listeners.
   * Views bound without a listener need no such field.
   */
  private View tvStartAreaView;
  private View tvEndAreaView;
  private View ivLocationView;
  private View ivLocation2View;
  private View llAreaInfoTopView;
  private View ivCallCarView;
  private View tvCancelOrderView;
  private View tvTopRightView;
  private View ivCallDriverView;
  private View ivCallDriveBotView;
  private View tvPayMoneyBotView;
  private View tvCallKefuView;

  @UiThread
  public MainUserActivity_ViewBinding(MainUserActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, with the field named in its description string, if the ID is not
   * found under source. castView throws if the view has a different class. A layout change
   * therefore fails here rather than later as a NullPointerException.
   */
  @UiThread
  public MainUserActivity_ViewBinding(final MainUserActivity target, View source) {
    this.target = target;

    target.ivHomeMe = Utils.findRequiredViewAsType(source, R.id.iv_home_me, "field 'ivHomeMe'", ImageView.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The view is fetched untyped first because it serves two uses: castView assigns it to the
    // typed field, and the raw reference gets the listener and is stored for unbind. The same
    // local is reused for each clickable view below.
    View view = Utils.findRequiredView(source, R.id.tv_start_area, "field 'tvStartArea' and method 'onViewClicked'");
    target.tvStartArea = Utils.castView(view, R.id.tv_start_area, "field 'tvStartArea'", TextView.class);
    tvStartAreaView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onViewClicked once. Its enabled flag is shared by all such
    // listeners, so a tap on another view in that short window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same method with the clicked view, so onViewClicked must
        // tell the twelve views apart from p0. A new clickable view needs its own case there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_area, "field 'tvEndArea' and method 'onViewClicked'");
    target.tvEndArea = Utils.castView(view, R.id.tv_end_area, "field 'tvEndArea'", TextView.class);
    tvEndAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAreaInfo = Utils.findRequiredViewAsType(source, R.id.ll_area_info, "field 'llAreaInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location2, "field 'ivLocation2' and method 'onViewClicked'");
    target.ivLocation2 = Utils.castView(view, R.id.iv_location2, "field 'ivLocation2'", ImageView.class);
    ivLocation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings like these only fill fields; clicks on them are not forwarded to the
    // activity.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvStartAreaTop = Utils.findRequiredViewAsType(source, R.id.tv_start_area_top, "field 'tvStartAreaTop'", TextView.class);
    target.tvEndAreaTop = Utils.findRequiredViewAsType(source, R.id.tv_end_area_top, "field 'tvEndAreaTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_info_top, "field 'llAreaInfoTop' and method 'onViewClicked'");
    target.llAreaInfoTop = Utils.castView(view, R.id.ll_area_info_top, "field 'llAreaInfoTop'", LinearLayout.class);
    llAreaInfoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvDiscountsMoney = Utils.findRequiredViewAsType(source, R.id.tv_discounts_money, "field 'tvDiscountsMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_car, "field 'ivCallCar' and method 'onViewClicked'");
    target.ivCallCar = Utils.castView(view, R.id.iv_call_car, "field 'ivCallCar'", ImageView.class);
    ivCallCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCallCar = Utils.findRequiredViewAsType(source, R.id.ll_call_car, "field 'llCallCar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCancelJourney = Utils.findRequiredViewAsType(source, R.id.tv_cancel_journey, "field 'tvCancelJourney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopCancel = Utils.findRequiredViewAsType(source, R.id.ll_top_cancel, "field 'llTopCancel'", LinearLayout.class);
    target.ivDriverHead = Utils.findRequiredViewAsType(source, R.id.iv_driver_head, "field 'ivDriverHead'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverCarcode = Utils.findRequiredViewAsType(source, R.id.tv_driver_carcode, "field 'tvDriverCarcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_driver, "field 'ivCallDriver' and method 'onViewClicked'");
    target.ivCallDriver = Utils.castView(view, R.id.iv_call_driver, "field 'ivCallDriver'", ImageView.class);
    ivCallDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDriverInfo = Utils.findRequiredViewAsType(source, R.id.rl_driver_info, "field 'rlDriverInfo'", RelativeLayout.class);
    target.tvJourneyTimeBot = Utils.findRequiredViewAsType(source, R.id.tv_journey_time_bot, "field 'tvJourneyTimeBot'", TextView.class);
    target.tvJourneyStartBot = Utils.findRequiredViewAsType(source, R.id.tv_journey_start_bot, "field 'tvJourneyStartBot'", TextView.class);
    target.tvJourneyEndBot = Utils.findRequiredViewAsType(source, R.id.tv_journey_end_bot, "field 'tvJourneyEndBot'", TextView.class);
    target.ivDriverHeadBot = Utils.findRequiredViewAsType(source, R.id.iv_driver_head_bot, "field 'ivDriverHeadBot'", ImageView.class);
    target.tvDriverNameBot = Utils.findRequiredViewAsType(source, R.id.tv_driver_name_bot, "field 'tvDriverNameBot'", TextView.class);
    target.tvDriverCarcodBot = Utils.findRequiredViewAsType(source, R.id.tv_driver_carcod_bot, "field 'tvDriverCarcodBot'", TextView.class);
    target.llDriveBot = Utils.findRequiredViewAsType(source, R.id.ll_drive_bot, "field 'llDriveBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_call_drive_bot, "field 'ivCallDriveBot' and method 'onViewClicked'");
    target.ivCallDriveBot = Utils.castView(view, R.id.iv_call_drive_bot, "field 'ivCallDriveBot'", ImageView.class);
    ivCallDriveBotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_money_bot, "field 'tvPayMoneyBot' and method 'onViewClicked'");
    target.tvPayMoneyBot = Utils.castView(view, R.id.tv_pay_money_bot, "field 'tvPayMoneyBot'", TextView.class);
    tvPayMoneyBotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_kefu, "field 'tvCallKefu' and method 'onViewClicked'");
    target.tvCallKefu = Utils.castView(view, R.id.tv_call_kefu, "field 'tvCallKefu'", TextView.class);
    tvCallKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJourneyInfoBot = Utils.findRequiredViewAsType(source, R.id.ll_journey_info_bot, "field 'llJourneyInfoBot'", LinearLayout.class);
  }

  /**
   * Clears everything the constructor set. It is marked CallSuper, so a subclass override must
   * still call this. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before the work below, so any later unbind fails the null check
    // above.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree. Code that reads these
    // fields after unbind gets a NullPointerException.
    target.ivHomeMe = null;
    target.navView = null;
    target.drawerLayout = null;
    target.tvStartArea = null;
    target.tvEndArea = null;
    target.llAreaInfo = null;
    target.ivLocation = null;
    target.ivLocation2 = null;
    target.tvMainTitle = null;
    target.tvStartAreaTop = null;
    target.tvEndAreaTop = null;
    target.llAreaInfoTop = null;
    target.tvPayPrice = null;
    target.tvAllPrice = null;
    target.tvDiscountsMoney = null;
    target.ivCallCar = null;
    target.llCallCar = null;
    target.tvCancelOrder = null;
    target.tvCancelJourney = null;
    target.tvTopRight = null;
    target.llTopCancel = null;
    target.ivDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverCarcode = null;
    target.ivCallDriver = null;
    target.rlDriverInfo = null;
    target.tvJourneyTimeBot = null;
    target.tvJourneyStartBot = null;
    target.tvJourneyEndBot = null;
    target.ivDriverHeadBot = null;
    target.tvDriverNameBot = null;
    target.tvDriverCarcodBot = null;
    target.llDriveBot = null;
    target.ivCallDriveBot = null;
    target.tvPayMoneyBot = null;
    target.tvCallKefu = null;
    target.llJourneyInfoBot = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target. Without this, the views would keep the activity reachable for as long as they live.
    // Each stored view is non-null here because the constructor either set all twelve or threw.
    tvStartAreaView.setOnClickListener(null);
    tvStartAreaView = null;
    tvEndAreaView.setOnClickListener(null);
    tvEndAreaView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivLocation2View.setOnClickListener(null);
    ivLocation2View = null;
    llAreaInfoTopView.setOnClickListener(null);
    llAreaInfoTopView = null;
    ivCallCarView.setOnClickListener(null);
    ivCallCarView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    ivCallDriverView.setOnClickListener(null);
    ivCallDriverView = null;
    ivCallDriveBotView.setOnClickListener(null);
    ivCallDriveBotView = null;
    tvPayMoneyBotView.setOnClickListener(null);
    tvPayMoneyBotView = null;
    tvCallKefuView.setOnClickListener(null);
    tvCallKefuView = null;
  }
}
