/*
 * Binds the one LinearLayout with id llLayout into BinderWifiErrorActivity through Butterknife and
 * clears it again in unbind; the one-argument constructor searches the activity's window decor
 * view, so the layout must already be set on the activity.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class BinderWifiErrorActivity_ViewBinding implements Unbinder {
   private BinderWifiErrorActivity target;

   public BinderWifiErrorActivity_ViewBinding(BinderWifiErrorActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   public BinderWifiErrorActivity_ViewBinding(BinderWifiErrorActivity target, View source) {
      this.target = target;
      target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      BinderWifiErrorActivity target = this.target;
      // Clearing target marks the binding as released, so a second unbind finds it null and throws
      // instead of passing silently.
      if(target != null) {
         this.target = null;
         target.llLayout = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }

}
