package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class ResetNameActivity_ViewBinding implements Unbinder {
  private ResetNameActivity target;

  private View ivDelNameView;

  @UiThread
  public ResetNameActivity_ViewBinding(ResetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetNameActivity_ViewBinding(final ResetNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del_name, "field 'ivDelName' and method 'onViewClicked'");
    target.ivDelName = Utils.castView(view, R.id.iv_del_name, "field 'ivDelName'", ImageView.class);
    ivDelNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.etUserName = null;
    target.ivDelName = null;

    ivDelNameView.setOnClickListener(null);
    ivDelNameView = null;
  }
}
