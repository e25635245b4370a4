package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.customview.ArrowText;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View ivMineHeadimgView;
  private View atUserNameView;
  private View atResetSexView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_headimg, "field 'ivMineHeadimg' and method 'onViewClicked'");
    target.ivMineHeadimg = Utils.castView(view, R.id.iv_mine_headimg, "field 'ivMineHeadimg'", ImageView.class);
    ivMineHeadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_user_name, "field 'atUserName' and method 'onViewClicked'");
    target.atUserName = Utils.castView(view, R.id.at_user_name, "field 'atUserName'", ArrowText.class);
    atUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_reset_sex, "field 'atResetSex' and method 'onViewClicked'");
    target.atResetSex = Utils.castView(view, R.id.at_reset_sex, "field 'atResetSex'", ArrowText.class);
    atResetSexView = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivMineHeadimg = null;
    target.atUserName = null;
    target.atResetSex = null;

    ivMineHeadimgView.setOnClickListener(null);
    ivMineHeadimgView = null;
    atUserNameView.setOnClickListener(null);
    atUserNameView = null;
    atResetSexView.setOnClickListener(null);
    atResetSexView = null;
  }
}
