/*
 * Connects ControlAllACActivity's annotated fields to views in its layout and routes clicks on the
 * five settings rows to onViewClicked, using Butterknife helpers. The constructor finds each view
 * by id, casts it to the field's type and assigns it. Each clickable row is also kept in a field
 * of this class so that unbind can later remove its listener. unbind nulls every bound field and
 * listener and may run only once per binding.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class ControlAllACActivity_ViewBinding implements Unbinder {
   /**
    * The five clickable rows, kept only so unbind can detach their click listeners.
    */
   private View view7f0902ef;
   private View view7f0902f1;
   private View view7f0902f0;
   private View view7f0902f7;
   private View view7f0902fb;
   private ControlAllACActivity target;

   /**
    * Uses the window decor view as the search root, so the activity's content view must be set
    * first or the required lookups fail.
    */
   public ControlAllACActivity_ViewBinding(ControlAllACActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * Every lookup is required: a missing id or a wrong view type makes the Butterknife helper
    * throw, and the description string names the field in that error.
    */
   public ControlAllACActivity_ViewBinding(final ControlAllACActivity target, View source) {
      this.target = target;
      target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
      target.tvAcMode = Utils.findRequiredViewAsType(source, R.id.tv_ac_mode, "field 'tvAcMode'", TextView.class);
      // The mode row is both a bound field and a click source, so it is fetched once, cast into
      // the field and kept for unbind.
      View view = Utils.findRequiredView(source, R.id.rl_set_mode, "field 'rlSetMode' and method 'onViewClicked'");
      target.rlSetMode = Utils.castView(view, R.id.rl_set_mode, "field 'rlSetMode'", RelativeLayout.class);
      this.view7f0902f1 = view;
      // The listener passes the row itself to onViewClicked, whose switch on the view id picks the
      // popup; the debouncing base class drops rapid repeated clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.tvAcTemperature = Utils.findRequiredViewAsType(source, R.id.tv_ac_temperature, "field 'tvAcTemperature'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rl_set_temp, "field 'rlSetTemp' and method 'onViewClicked'");
      target.rlSetTemp = Utils.castView(view, R.id.rl_set_temp, "field 'rlSetTemp'", RelativeLayout.class);
      this.view7f0902f7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // Dividers need no cast because their fields are plain View.
      target.viewDividerTemp = Utils.findRequiredView(source, R.id.view_divider_temp, "field 'viewDividerTemp'");
      target.tvAcWind = Utils.findRequiredViewAsType(source, R.id.tv_ac_wind, "field 'tvAcWind'", TextView.class);
      target.tvSetWind = Utils.findRequiredViewAsType(source, R.id.tv_set_wind, "field 'tvSetWind'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rl_set_wind, "field 'rlSetWind' and method 'onViewClicked'");
      target.rlSetWind = Utils.castView(view, R.id.rl_set_wind, "field 'rlSetWind'", RelativeLayout.class);
      this.view7f0902fb = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.tvAcLeaf = Utils.findRequiredViewAsType(source, R.id.tv_ac_leaf, "field 'tvAcLeaf'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rl_set_leaf, "field 'rlSetLeaf' and method 'onViewClicked'");
      target.rlSetLeaf = Utils.castView(view, R.id.rl_set_leaf, "field 'rlSetLeaf'", RelativeLayout.class);
      this.view7f0902f0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      target.viewDividerLeaf = Utils.findRequiredView(source, R.id.view_divider_leaf, "field 'viewDividerLeaf'");
      target.tvAcControllmode = Utils.findRequiredViewAsType(source, R.id.tv_ac_controllmode, "field 'tvAcControllmode'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rl_set_controlmode, "field 'rlSetControlmode' and method 'onViewClicked'");
      target.rlSetControlmode = Utils.castView(view, R.id.rl_set_controlmode, "field 'rlSetControlmode'", RelativeLayout.class);
      this.view7f0902ef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // The remaining fields are bound without click listeners.
      target.llCommond = Utils.findRequiredViewAsType(source, R.id.ll_commond, "field 'llCommond'", LinearLayout.class);
      target.cbDeviceSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_device_select_all, "field 'cbDeviceSelectAll'", CheckBox.class);
      target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
      target.llMasklayer = Utils.findRequiredViewAsType(source, R.id.ll_masklayer, "field 'llMasklayer'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      ControlAllACActivity target = this.target;
      // Clearing target first marks the binding as released; a second call finds it null and
      // throws.
      if(target != null) {
         this.target = null;
         target.rlLayout = null;
         target.tvAcMode = null;
         target.rlSetMode = null;
         target.tvAcTemperature = null;
         target.rlSetTemp = null;
         target.viewDividerTemp = null;
         target.tvAcWind = null;
         target.tvSetWind = null;
         target.rlSetWind = null;
         target.tvAcLeaf = null;
         target.rlSetLeaf = null;
         target.viewDividerLeaf = null;
         target.tvAcControllmode = null;
         target.rlSetControlmode = null;
         target.llCommond = null;
         target.cbDeviceSelectAll = null;
         target.rvDeviceList = null;
         target.llMasklayer = null;
         // Detaching each row's listener removes the path from the view back to the activity
         // through the anonymous listener class.
         this.view7f0902f1.setOnClickListener(null);
         this.view7f0902f1 = null;
         this.view7f0902f7.setOnClickListener(null);
         this.view7f0902f7 = null;
         this.view7f0902fb.setOnClickListener(null);
         this.view7f0902fb = null;
         this.view7f0902f0.setOnClickListener(null);
         this.view7f0902f0 = null;
         this.view7f0902ef.setOnClickListener(null);
         this.view7f0902ef = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
