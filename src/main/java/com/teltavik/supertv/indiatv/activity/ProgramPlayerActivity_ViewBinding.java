/*
 * Connects a ProgramPlayerActivity to the views of its layout, and later disconnects it, following
 * the Butterknife Unbinder pattern. Construction looks up each view by resource id under a root
 * view and writes it into the matching activity field, failing at once if an id is missing or the
 * view has the wrong type. The two EPG paging buttons also get click listeners that call
 * onShowEpgPrevious and onShowEpgNext on the activity. unbind clears those fields and listeners
 * and may run only once, so the order is: inflate the layout, construct the binding, use the
 * activity, then unbind.
 */
package com.teltavik.supertv.indiatv.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.supertv.fp.view.FingerPrintLayout;
import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.view.AudioLanguagesSetWindow;
import com.teltavik.supertv.indiatv.view.EpgChannelView;
import com.teltavik.supertv.indiatv.view.MyDanMuLayout;
import com.teltavik.supertv.indiatv.view.PlayControllView;
import com.teltavik.supertv.indiatv.view.VerticalSeekBar;

public class ProgramPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it for null to reject a second call.
   */
  private ProgramPlayerActivity target;

  /**
   * Kept beside the activity's bt_epg_previous field so unbind can still remove the click listener
   * after that field is nulled; the listener reaches the activity through its captured target.
   */
  private View btEpgPreviousView;

  private View btEpgNextView;

  @UiThread
  public ProgramPlayerActivity_ViewBinding(ProgramPlayerActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup finds no view and throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramPlayerActivity_ViewBinding(final ProgramPlayerActivity target, View source) {
    // Stored before the lookups; if any lookup throws, the constructor fails and the fields
    // assigned up to that point stay set on the activity.
    this.target = target;

    // Holds the untyped view for the two buttons, which each need a typed field, a saved View for
    // unbind and a click listener.
    View view;
    // Each findRequiredViewAsType finds the id under source and casts the view to the given class;
    // the quoted text names the field in the exception thrown when the id is absent or the view
    // has another type, so a layout change that drops or retypes a view fails here at bind time.
    target.play_controller = Utils.findRequiredViewAsType(source, R.id.play_controller, "field 'play_controller'", PlayControllView.class);
    target.audioLanguagesSetWindow = Utils.findRequiredViewAsType(source, R.id.audioLanguagesSetWindow, "field 'audioLanguagesSetWindow'", AudioLanguagesSetWindow.class);
    target.iv_channel_dolby_icon = Utils.findRequiredViewAsType(source, R.id.iv_channel_dolby_icon, "field 'iv_channel_dolby_icon'", ImageView.class);
    target.volume_bar_ll = Utils.findRequiredViewAsType(source, R.id.volume_bar_ll, "field 'volume_bar_ll'", LinearLayout.class);
    target.volume_bar = Utils.findRequiredViewAsType(source, R.id.volume_bar, "field 'volume_bar'", VerticalSeekBar.class);
    target.volume_iv = Utils.findRequiredViewAsType(source, R.id.volume_iv, "field 'volume_iv'", ImageView.class);
    target.channel_adv = Utils.findRequiredViewAsType(source, R.id.channel_adv, "field 'channel_adv'", ImageView.class);
    target.fl_program_player_content = Utils.findRequiredViewAsType(source, R.id.fl_program_player_content, "field 'fl_program_player_content'", RelativeLayout.class);
    target.program_player_view = Utils.findRequiredViewAsType(source, R.id.program_player_view, "field 'program_player_view'", SurfaceView.class);
    target.tv_error_hint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tv_error_hint'", TextView.class);
    target.tv_showerror_stbsn = Utils.findRequiredViewAsType(source, R.id.tv_showerror_stbsn, "field 'tv_showerror_stbsn'", TextView.class);
    target.iv_channel_type_icon = Utils.findRequiredViewAsType(source, R.id.iv_channel_type_icon, "field 'iv_channel_type_icon'", ImageView.class);
    target.tv_channel_no = Utils.findRequiredViewAsType(source, R.id.tv_channel_no, "field 'tv_channel_no'", TextView.class);
    target.rl_player_menu_view = Utils.findRequiredViewAsType(source, R.id.rl_player_menu_view, "field 'rl_player_menu_view'", RelativeLayout.class);
    target.rv_prog_type_listview = Utils.findRequiredViewAsType(source, R.id.rv_prog_type_listview, "field 'rv_prog_type_listview'", RecyclerView.class);
    target.rv_channel_listview = Utils.findRequiredViewAsType(source, R.id.rv_channel_listview, "field 'rv_channel_listview'", RecyclerView.class);
    target.rl_mail_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_mail_wrapper, "field 'rl_mail_wrapper'", LinearLayout.class);
    target.rv_mails_listview = Utils.findRequiredViewAsType(source, R.id.rv_mails_listview, "field 'rv_mails_listview'", RecyclerView.class);
    target.iv_bmail_new_wrapper = Utils.findRequiredViewAsType(source, R.id.iv_bmail_new_wrapper, "field 'iv_bmail_new_wrapper'", LinearLayout.class);
    target.pay_qr_pb = Utils.findRequiredViewAsType(source, R.id.pay_qr_pb, "field 'pay_qr_pb'", ProgressBar.class);
    target.ll_pay_qr = Utils.findRequiredViewAsType(source, R.id.ll_pay_qr, "field 'll_pay_qr'", LinearLayout.class);
    target.iv_pay_qr = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr, "field 'iv_pay_qr'", ImageView.class);
    target.tv_show_channel = Utils.findRequiredViewAsType(source, R.id.tv_show_channel, "field 'tv_show_channel'", TextView.class);
    target.current_date_tv = Utils.findRequiredViewAsType(source, R.id.current_date_tv, "field 'current_date_tv'", TextView.class);
    target.current_program_name_tv = Utils.findRequiredViewAsType(source, R.id.current_program_name_tv, "field 'current_program_name_tv'", TextView.class);
    target.rl_epg = Utils.findRequiredViewAsType(source, R.id.rl_epg, "field 'rl_epg'", RelativeLayout.class);
    // The description names both the field and onShowEpgPrevious, so a missing bt_epg_previous id
    // reports that neither the field nor the click handler could be bound.
    view = Utils.findRequiredView(source, R.id.bt_epg_previous, "field 'bt_epg_previous' and method 'onShowEpgPrevious'");
    // castView throws, with the field description, if the found view is not a Button.
    target.bt_epg_previous = Utils.castView(view, R.id.bt_epg_previous, "field 'bt_epg_previous'", Button.class);
    btEpgPreviousView = view;
    // Butterknife's DebouncingOnClickListener drops clicks on any of its listeners until a reset
    // it posts to the main thread has run, so a fast double press calls onShowEpgPrevious once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, so the listener keeps the activity reachable from
        // the button until unbind removes it.
        target.onShowEpgPrevious();
      }
    });
    // Same pattern for bt_epg_next, calling onShowEpgNext.
    view = Utils.findRequiredView(source, R.id.bt_epg_next, "field 'bt_epg_next' and method 'onShowEpgNext'");
    target.bt_epg_next = Utils.castView(view, R.id.bt_epg_next, "field 'bt_epg_next'", Button.class);
    btEpgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowEpgNext();
      }
    });
    target.ll_epg_channel_info = Utils.findRequiredViewAsType(source, R.id.ll_epg_channel_info, "field 'll_epg_channel_info'", LinearLayout.class);
    target.grid_layout_epg = Utils.findRequiredViewAsType(source, R.id.grid_layout_epg, "field 'grid_layout_epg'", GridLayout.class);
    target.sv_epg_table = Utils.findRequiredViewAsType(source, R.id.sv_epg_table, "field 'sv_epg_table'", HorizontalScrollView.class);
    target.tv_epg_title = Utils.findRequiredViewAsType(source, R.id.tv_epg_title, "field 'tv_epg_title'", TextView.class);
    target.tv_epg_time = Utils.findRequiredViewAsType(source, R.id.tv_epg_time, "field 'tv_epg_time'", TextView.class);
    target.tv_epg_desc = Utils.findRequiredViewAsType(source, R.id.tv_epg_desc, "field 'tv_epg_desc'", TextView.class);
    target.iv_epg_advertisement = Utils.findRequiredViewAsType(source, R.id.iv_epg_advertisement, "field 'iv_epg_advertisement'", ImageView.class);
    target.sv_epg_desc = Utils.findRequiredViewAsType(source, R.id.sv_epg_desc, "field 'sv_epg_desc'", ScrollView.class);
    target.super_osd_danmu = Utils.findRequiredViewAsType(source, R.id.super_osd_danmu, "field 'super_osd_danmu'", MyDanMuLayout.class);
    // The field name and the id differ here: fingerPrintLayout is bound to layout_finger_print, so
    // renaming either one means updating this line.
    target.fingerPrintLayout = Utils.findRequiredViewAsType(source, R.id.layout_finger_print, "field 'fingerPrintLayout'", FingerPrintLayout.class);
    target.epg_channel_view_today = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_today, "field 'epg_channel_view_today'", EpgChannelView.class);
    target.epg_channel_view_1 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_1, "field 'epg_channel_view_1'", EpgChannelView.class);
    target.epg_channel_view_2 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_2, "field 'epg_channel_view_2'", EpgChannelView.class);
    target.epg_channel_view_3 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_3, "field 'epg_channel_view_3'", EpgChannelView.class);
    target.epg_channel_view_4 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_4, "field 'epg_channel_view_4'", EpgChannelView.class);
    target.epg_channel_view_5 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_5, "field 'epg_channel_view_5'", EpgChannelView.class);
    target.epg_channel_view_6 = Utils.findRequiredViewAsType(source, R.id.epg_channel_view_6, "field 'epg_channel_view_6'", EpgChannelView.class);
    // The cast is to the androidx NestedScrollView, so the layout must declare that class or a
    // subclass of it for this lookup to succeed.
    target.type_scrollview = Utils.findRequiredViewAsType(source, R.id.type_scrollview, "field 'type_scrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramPlayerActivity target = this.target;
    // A second call throws here because the first call cleared target; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its own reference to the activity; the fields
    // below are reached through the local copy.
    this.target = null;

    // Each bound field goes back to null so the activity no longer holds the view tree; activity
    // code that runs after unbind will see null in these fields.
    target.play_controller = null;
    target.audioLanguagesSetWindow = null;
    target.iv_channel_dolby_icon = null;
    target.volume_bar_ll = null;
    target.volume_bar = null;
    target.volume_iv = null;
    target.channel_adv = null;
    target.fl_program_player_content = null;
    target.program_player_view = null;
    target.tv_error_hint = null;
    target.tv_showerror_stbsn = null;
    target.iv_channel_type_icon = null;
    target.tv_channel_no = null;
    target.rl_player_menu_view = null;
    target.rv_prog_type_listview = null;
    target.rv_channel_listview = null;
    target.rl_mail_wrapper = null;
    target.rv_mails_listview = null;
    target.iv_bmail_new_wrapper = null;
    target.pay_qr_pb = null;
    target.ll_pay_qr = null;
    target.iv_pay_qr = null;
    target.tv_show_channel = null;
    target.current_date_tv = null;
    target.current_program_name_tv = null;
    target.rl_epg = null;
    target.bt_epg_previous = null;
    target.bt_epg_next = null;
    target.ll_epg_channel_info = null;
    target.grid_layout_epg = null;
    target.sv_epg_table = null;
    target.tv_epg_title = null;
    target.tv_epg_time = null;
    target.tv_epg_desc = null;
    target.iv_epg_advertisement = null;
    target.sv_epg_desc = null;
    target.super_osd_danmu = null;
    target.fingerPrintLayout = null;
    target.epg_channel_view_today = null;
    target.epg_channel_view_1 = null;
    target.epg_channel_view_2 = null;
    target.epg_channel_view_3 = null;
    target.epg_channel_view_4 = null;
    target.epg_channel_view_5 = null;
    target.epg_channel_view_6 = null;
    target.type_scrollview = null;

    // Listeners are removed through the saved View references, because target.bt_epg_previous and
    // bt_epg_next were nulled above; this cuts the path from the buttons back to the activity that
    // the anonymous listeners hold.
    btEpgPreviousView.setOnClickListener(null);
    btEpgPreviousView = null;
    btEpgNextView.setOnClickListener(null);
    btEpgNextView = null;
  }
}
