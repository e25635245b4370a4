/*
 * Links the activity's view fields to the layout's views by id and sends clicks on the left title
 * view to onViewClicked; unbind reverses both.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  private ChooseAreaActivity target;

  private View tvMainLeftView;

  @UiThread
  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAreaActivity_ViewBinding(final ChooseAreaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout. The description string names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_main_left, "field 'tvMainLeft' and method 'onViewClicked'");
    target.tvMainLeft = Utils.castView(view, R.id.tv_main_left, "field 'tvMainLeft'", TextView.class);
    // Kept so unbind can detach the click listener from this view.
    tvMainLeftView = view;
    // The debouncing listener filters out repeated clicks that come in quick succession before
    // calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.rvAreas = Utils.findRequiredViewAsType(source, R.id.rv_areas, "field 'rvAreas'", RecyclerView.class);
    target.rlHomeLocation = Utils.findRequiredViewAsType(source, R.id.rl_home_location, "field 'rlHomeLocation'", RelativeLayout.class);
    target.rlCompanyLocation = Utils.findRequiredViewAsType(source, R.id.rl_company_location, "field 'rlCompanyLocation'", RelativeLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.tvHomeLocation = Utils.findRequiredViewAsType(source, R.id.tv_home_location, "field 'tvHomeLocation'", TextView.class);
    target.tvCompanyLocation = Utils.findRequiredViewAsType(source, R.id.tv_company_location, "field 'tvCompanyLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainLeft = null;
    target.tvMainTitle = null;
    target.etArea = null;
    target.rvAreas = null;
    target.rlHomeLocation = null;
    target.rlCompanyLocation = null;
    target.llHome = null;
    target.tvHomeLocation = null;
    target.tvCompanyLocation = null;

    // Removing the listener stops the view from keeping a reference back to the activity.
    tvMainLeftView.setOnClickListener(null);
    tvMainLeftView = null;
  }
}
