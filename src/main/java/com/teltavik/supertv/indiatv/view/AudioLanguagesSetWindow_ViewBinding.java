/*
 * ButterKnife binding for AudioLanguagesSetWindow. The constructor looks up each bound view by id
 * under source and stores it in the window's package-private fields; unbind clears them again. The
 * one-argument constructor searches the window itself. Utils.findRequiredViewAsType throws an
 * exception naming the field when a view is missing or has a different type.
 */
package com.teltavik.supertv.indiatv.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.supertv.indiatv.R;

public class AudioLanguagesSetWindow_ViewBinding implements Unbinder {
  private AudioLanguagesSetWindow target;

  @UiThread
  public AudioLanguagesSetWindow_ViewBinding(AudioLanguagesSetWindow target) {
    this(target, target);
  }

  @UiThread
  public AudioLanguagesSetWindow_ViewBinding(AudioLanguagesSetWindow target, View source) {
    this.target = target;

    target.rv_languages = Utils.findRequiredViewAsType(source, R.id.rv_languages, "field 'rv_languages'", RecyclerView.class);
    target.audio_channel_default = Utils.findRequiredViewAsType(source, R.id.audio_channel_default, "field 'audio_channel_default'", RadioButton.class);
    target.audio_channel_left = Utils.findRequiredViewAsType(source, R.id.audio_channel_left, "field 'audio_channel_left'", RadioButton.class);
    target.audio_channel_right = Utils.findRequiredViewAsType(source, R.id.audio_channel_right, "field 'audio_channel_right'", RadioButton.class);
    target.tv_cur_lan = Utils.findRequiredViewAsType(source, R.id.tv_cur_lan, "field 'tv_cur_lan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioLanguagesSetWindow target = this.target;
    // Only the first unbind succeeds, because it clears target; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_languages = null;
    target.audio_channel_default = null;
    target.audio_channel_left = null;
    target.audio_channel_right = null;
    target.tv_cur_lan = null;
  }
}
