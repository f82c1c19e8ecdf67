/*
 * Fills PlayControllView's bound view fields from a view hierarchy and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's declared type.
 * ButterKnife's findRequiredViewAsType throws when a required view is absent, so every id must
 * exist in the inflated layout. unbind sets every field back to null.
 */
package com.teltavik.supertv.indiatv.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.supertv.indiatv.R;

/**
 * Holds the view whose fields were filled; unbind sets it to null to mark the binding as released.
 */
public class PlayControllView_ViewBinding implements Unbinder {
  private PlayControllView target;

  @UiThread
  public PlayControllView_ViewBinding(PlayControllView target) {
    // Uses the target itself as the lookup root, for when the views are the target's own children.
    this(target, target);
  }

  @UiThread
  public PlayControllView_ViewBinding(PlayControllView target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if the id is missing or of the wrong
    // type.
    target.tv_player_series_name = Utils.findRequiredViewAsType(source, R.id.tv_player_series_name, "field 'tv_player_series_name'", TextView.class);
    target.tv_current_date = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tv_current_date'", TextView.class);
    target.pb_wrapper = Utils.findRequiredViewAsType(source, R.id.pb_wrapper, "field 'pb_wrapper'", LinearLayout.class);
    target.pb_controll_loading = Utils.findRequiredViewAsType(source, R.id.pb_controll_loading, "field 'pb_controll_loading'", ProgressBar.class);
    target.tv_player_speed_buffer = Utils.findRequiredViewAsType(source, R.id.tv_player_speed_buffer, "field 'tv_player_speed_buffer'", TextView.class);
    target.top_part_wrapper = Utils.findRequiredViewAsType(source, R.id.top_part_wrapper, "field 'top_part_wrapper'", RelativeLayout.class);
    target.player_sn_text = Utils.findRequiredViewAsType(source, R.id.player_sn_text, "field 'player_sn_text'", TextView.class);
    target.program_order_text = Utils.findRequiredViewAsType(source, R.id.program_order_text, "field 'program_order_text'", TextView.class);
    target.player_decoder_text = Utils.findRequiredViewAsType(source, R.id.player_decoder_text, "field 'player_decoder_text'", TextView.class);
    target.tv_current_prog = Utils.findRequiredViewAsType(source, R.id.tv_current_prog, "field 'tv_current_prog'", TextView.class);
    target.tv_current_duration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tv_current_duration'", TextView.class);
    target.tv_current_desc = Utils.findRequiredViewAsType(source, R.id.tv_current_desc, "field 'tv_current_desc'", TextView.class);
    target.player_video_url = Utils.findRequiredViewAsType(source, R.id.player_video_url, "field 'player_video_url'", TextView.class);
    target.ch_logo = Utils.findRequiredViewAsType(source, R.id.ch_logo, "field 'ch_logo'", ImageView.class);
    target.epg_adv = Utils.findRequiredViewAsType(source, R.id.epg_adv, "field 'epg_adv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayControllView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in PlayControllView throws NullPointerException until
    // they are bound again.
    target.tv_player_series_name = null;
    target.tv_current_date = null;
    target.pb_wrapper = null;
    target.pb_controll_loading = null;
    target.tv_player_speed_buffer = null;
    target.top_part_wrapper = null;
    target.player_sn_text = null;
    target.program_order_text = null;
    target.player_decoder_text = null;
    target.tv_current_prog = null;
    target.tv_current_duration = null;
    target.tv_current_desc = null;
    target.player_video_url = null;
    target.ch_logo = null;
    target.epg_adv = null;
  }
}
