/*
 * Binds BinderWifiActivity's network name, password, bind button and layout views into its fields,
 * and sets them back to null in unbind.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class BinderWifiActivity_ViewBinding implements Unbinder {
    private BinderWifiActivity target;

    public BinderWifiActivity_ViewBinding(BinderWifiActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public BinderWifiActivity_ViewBinding(BinderWifiActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception that names the quoted
        // field.
        target.edSsid = Utils.findRequiredViewAsType(source, R.id.ed_ssid, "field 'edSsid'", EditText.class);
        target.edPassWord = Utils.findRequiredViewAsType(source, R.id.ed_pass_word, "field 'edPassWord'", EditText.class);
        target.btBinder = Utils.findRequiredViewAsType(source, R.id.bt_binder, "field 'btBinder'", Button.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BinderWifiActivity target = this.target;
        // Unbinding twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edSsid = null;
        target.edPassWord = null;
        target.btBinder = null;
        target.llLayout = null;
    }
}
