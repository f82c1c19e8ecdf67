/*
 * ButterKnife binding for EpgChannelView. It fills the view's three fields by id from source and
 * fails if a view is missing or has a different type; unbind nulls those fields.
 */
package com.teltavik.supertv.indiatv.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.supertv.indiatv.R;

public class EpgChannelView_ViewBinding implements Unbinder {
  private EpgChannelView target;

  @UiThread
  public EpgChannelView_ViewBinding(EpgChannelView target) {
    this(target, target);
  }

  @UiThread
  public EpgChannelView_ViewBinding(EpgChannelView target, View source) {
    this.target = target;

    target.program_order_text = Utils.findRequiredViewAsType(source, R.id.program_order_text, "field 'program_order_text'", TextView.class);
    target.ch_logo_rl = Utils.findRequiredViewAsType(source, R.id.ch_logo_rl, "field 'ch_logo_rl'", RelativeLayout.class);
    target.ch_logo = Utils.findRequiredViewAsType(source, R.id.ch_logo, "field 'ch_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpgChannelView target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.program_order_text = null;
    target.ch_logo_rl = null;
    target.ch_logo = null;
  }
}
