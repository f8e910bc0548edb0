/*
 * Connects the activity's Butter Knife fields to their views by id and clears them again in
 * unbind; binding must happen after the layout is set.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class AddEquipmentsActivity_ViewBinding implements Unbinder {
    private AddEquipmentsActivity target;

    public AddEquipmentsActivity_ViewBinding(AddEquipmentsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipmentsActivity_ViewBinding(AddEquipmentsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an error naming the field if the id is missing or the view
        // has another type.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.bleImg = Utils.findRequiredViewAsType(source, R.id.ble_img, "field 'bleImg'", ImageView.class);
        target.llSaomaTianjia = Utils.findRequiredViewAsType(source, R.id.ll_saoma_tianjia, "field 'llSaomaTianjia'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);

        // llPermission is declared as a plain View, so it is looked up without a type cast.
        target.llPermission = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission'");
        target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
        target.tvPermissionExplain = Utils.findRequiredViewAsType(source, R.id.tv_permission_explain, "field 'tvPermissionExplain'", TextView.class);

    }

    @Override
    public void unbind() {
        AddEquipmentsActivity target = this.target;
        // A second unbind throws. The target reference is cleared first, so the binding no longer
        // keeps the activity alive.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLayout = null;
        target.bleImg = null;
        target.llSaomaTianjia = null;
        target.rvList = null;

        target.llPermission = null;
        target.tvPermissionName = null;
        target.tvPermissionExplain = null;

    }
}
