/*
 * Connects MyTicketActivity's view fields to its layout through ButterKnife and clears them again.
 * The constructor stores each required view found by id in the source view, and unbind nulls them.
 * unbind can run only once.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.shunfeng_user.R;

public class MyTicketActivity_ViewBinding implements Unbinder {
  private MyTicketActivity target;

  @UiThread
  public MyTicketActivity_ViewBinding(MyTicketActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTicketActivity_ViewBinding(MyTicketActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or has another type, naming the field in the message.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rlNoTicket = Utils.findRequiredViewAsType(source, R.id.rl_no_ticket, "field 'rlNoTicket'", RelativeLayout.class);
    target.tvTicketDesc = Utils.findRequiredViewAsType(source, R.id.tv_ticket_desc, "field 'tvTicketDesc'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvTicketMoney = Utils.findRequiredViewAsType(source, R.id.tv_ticket_money, "field 'tvTicketMoney'", TextView.class);
    target.rlTicket = Utils.findRequiredViewAsType(source, R.id.rl_ticket, "field 'rlTicket'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketActivity target = this.target;
    // Throws on a second unbind, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.tvMainTitle = null;
    target.rlNoTicket = null;
    target.tvTicketDesc = null;
    target.tvTicket = null;
    target.tvTicketMoney = null;
    target.rlTicket = null;
  }
}
