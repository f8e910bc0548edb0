/*
 * Connects SpeakerDetailActivity's six annotated view fields to views by id, checking each view's
 * class. unbind sets them all back to null and may run only once.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SpeakerDetailActivity_ViewBinding implements Unbinder {
  private SpeakerDetailActivity target;

  public SpeakerDetailActivity_ViewBinding(SpeakerDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SpeakerDetailActivity_ViewBinding(SpeakerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.wvIntroSpeaker = Utils.findRequiredViewAsType(source, R.id.wv_intro_speaker, "field 'wvIntroSpeaker'", WebView.class);
    target.imvSpeakerIcon = Utils.findRequiredViewAsType(source, R.id.imv_speaker_icon, "field 'imvSpeakerIcon'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getcode, "field 'btnGetCode'", TextView.class);
    // The ll_all view is stored in the field llA.
    target.llA = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llA'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpeakerDetailActivity target = this.target;
    // Unbinding twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvIntroSpeaker = null;
    target.imvSpeakerIcon = null;
    target.tvCode = null;
    target.btnCopy = null;
    target.btnGetCode = null;
    target.llA = null;
  }
}
