/*
 * Connects SpeakerListActivity's five clickable rows to its onViewClicked handler and detaches
 * them again. The constructor looks up each row by id in the source view, keeps a reference to it,
 * and installs a debouncing click listener that forwards the clicked view to the activity. unbind
 * clears the target and every listener and row reference. unbind may run only once, because a
 * second call finds the target already null and throws IllegalStateException.
 */
package com.velbeza.slac.func.mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SpeakerListActivity_ViewBinding implements Unbinder {
  private SpeakerListActivity target;

  private View llTmallView;

  private View llDuerView;

  private View llMiView;

  private View llVoiceView;

  private View llHuaWeiView;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's layout must
   * already be set when this runs.
   */
  public SpeakerListActivity_ViewBinding(SpeakerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeakerListActivity_ViewBinding(final SpeakerListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted method name
    // appears in that failure message. The row is stored so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_tmall, "method 'onViewClicked'");
    llTmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_duer, "method 'onViewClicked'");
    llDuerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mi, "method 'onViewClicked'");
    llMiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onViewClicked'");
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hua_wei, "method 'onViewClicked'");
    llHuaWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llTmallView.setOnClickListener(null);
    llTmallView = null;
    llDuerView.setOnClickListener(null);
    llDuerView = null;
    llMiView.setOnClickListener(null);
    llMiView = null;
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llHuaWeiView.setOnClickListener(null);
    llHuaWeiView = null;
  }
}
