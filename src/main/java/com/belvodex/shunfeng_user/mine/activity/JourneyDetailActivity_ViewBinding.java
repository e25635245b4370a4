/*
 * Connects JourneyDetailActivity's view fields to its layout through ButterKnife and clears them
 * again. The constructor looks up each required view by id in the source view and stores it on the
 * activity. unbind reverses this and can run only once.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class JourneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private JourneyDetailActivity target;

  @UiThread
  public JourneyDetailActivity_ViewBinding(JourneyDetailActivity target) {
    // Uses the window's decor view as the root to search, so every id below must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyDetailActivity_ViewBinding(JourneyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type; the quoted
    // field name appears in that failure message.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.llUserBottom = Utils.findRequiredViewAsType(source, R.id.ll_user_bottom, "field 'llUserBottom'", LinearLayout.class);
    target.llJourneyInfo = Utils.findRequiredViewAsType(source, R.id.ll_journey_info, "field 'llJourneyInfo'", LinearLayout.class);
    target.llJourneyAddress = Utils.findRequiredViewAsType(source, R.id.ll_journey_address, "field 'llJourneyAddress'", LinearLayout.class);
    target.tvUserStartTime = Utils.findRequiredViewAsType(source, R.id.tv_user_start_time, "field 'tvUserStartTime'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    target.tvUserStart = Utils.findRequiredViewAsType(source, R.id.tv_user_start, "field 'tvUserStart'", TextView.class);
    target.tvUserEnd = Utils.findRequiredViewAsType(source, R.id.tv_user_end, "field 'tvUserEnd'", TextView.class);
    target.tvUserPay = Utils.findRequiredViewAsType(source, R.id.tv_user_pay, "field 'tvUserPay'", TextView.class);
    target.ivDriverHead = Utils.findRequiredViewAsType(source, R.id.iv_driver_head, "field 'ivDriverHead'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverCarcode = Utils.findRequiredViewAsType(source, R.id.tv_driver_carcode, "field 'tvDriverCarcode'", TextView.class);
    target.ivCallDriver = Utils.findRequiredViewAsType(source, R.id.iv_call_driver, "field 'ivCallDriver'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tvReview'", TextView.class);
    // viewLine is a plain View, so it is looked up without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_pjline, "field 'viewLine'");
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvMoneySign = Utils.findRequiredViewAsType(source, R.id.tv_money_sign, "field 'tvMoneySign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyDetailActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding no longer refers to the activity.
    this.target = null;

    // Setting each field to null releases the activity's references to its views; none of these
    // fields can be used after unbind.
    target.tvMainTitle = null;
    target.llUserBottom = null;
    target.llJourneyInfo = null;
    target.llJourneyAddress = null;
    target.tvUserStartTime = null;
    target.tvPayState = null;
    target.tvUserStart = null;
    target.tvUserEnd = null;
    target.tvUserPay = null;
    target.ivDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverCarcode = null;
    target.ivCallDriver = null;
    target.ivArrow = null;
    target.tvReview = null;
    target.viewLine = null;
    target.tvCall = null;
    target.tvMoneySign = null;
  }
}
