/*
 * Binds the activity's back icon, title text, toolbar layout and WebView from a root view into the
 * activity's fields, and sends back-icon clicks to onViewClicked through a debouncing listener.
 * unbind undoes this once: it clears the fields and the listener, and a second call throws.
 */
package com.belvodex.shunfeng_user.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View ivBackBasewebviewView;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The raw view is kept so unbind can detach its
    // click listener later.
    view = Utils.findRequiredView(source, R.id.iv_back_basewebview, "field 'ivBackBasewebview' and method 'onViewClicked'");
    target.ivBackBasewebview = Utils.castView(view, R.id.iv_back_basewebview, "field 'ivBackBasewebview'", ImageView.class);
    ivBackBasewebviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleBasewebview = Utils.findRequiredViewAsType(source, R.id.tv_title_basewebview, "field 'tvTitleBasewebview'", TextView.class);
    target.rlToolbarBasewebview = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_basewebview, "field 'rlToolbarBasewebview'", RelativeLayout.class);
    target.webviewBasewebview = Utils.findRequiredViewAsType(source, R.id.webview_basewebview, "field 'webviewBasewebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call hit the IllegalStateException above.
    this.target = null;

    target.ivBackBasewebview = null;
    target.tvTitleBasewebview = null;
    target.rlToolbarBasewebview = null;
    target.webviewBasewebview = null;

    // Removing the listener drops its reference to the activity.
    ivBackBasewebviewView.setOnClickListener(null);
    ivBackBasewebviewView = null;
  }
}
