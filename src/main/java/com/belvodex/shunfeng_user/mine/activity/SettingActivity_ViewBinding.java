package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.customview.ArrowText;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View atLawtermView;
  private View atAboutUsView;
  private View atChangePhoneView;
  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.at_lawterm, "field 'atLawterm' and method 'onViewClicked'");
    target.atLawterm = Utils.castView(view, R.id.at_lawterm, "field 'atLawterm'", ArrowText.class);
    atLawtermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_about_us, "field 'atAboutUs' and method 'onViewClicked'");
    target.atAboutUs = Utils.castView(view, R.id.at_about_us, "field 'atAboutUs'", ArrowText.class);
    atAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_change_phone, "field 'atChangePhone' and method 'onViewClicked'");
    target.atChangePhone = Utils.castView(view, R.id.at_change_phone, "field 'atChangePhone'", ArrowText.class);
    atChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.atLawterm = null;
    target.atAboutUs = null;
    target.atChangePhone = null;
    target.btnLogout = null;

    atLawtermView.setOnClickListener(null);
    atLawtermView = null;
    atAboutUsView.setOnClickListener(null);
    atAboutUsView = null;
    atChangePhoneView.setOnClickListener(null);
    atChangePhoneView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
