/*
 * Connects JourneyActivity's four @BindView fields to their views by resource id, either from the
 * window's decor view or from a given root. unbind sets those fields back to null and may be
 * called only once per binding.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class JourneyActivity_ViewBinding implements Unbinder {
  private JourneyActivity target;

  @UiThread
  public JourneyActivity_ViewBinding(JourneyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyActivity_ViewBinding(JourneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    target.rvMyJourney = Utils.findRequiredViewAsType(source, R.id.rv_my_journey, "field 'rvMyJourney'", RecyclerView.class);
    target.srlMyJourney = Utils.findRequiredViewAsType(source, R.id.srl_my_journey, "field 'srlMyJourney'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyActivity target = this.target;
    // A second call to unbind throws, because the target reference is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.rvMyJourney = null;
    target.srlMyJourney = null;
  }
}
