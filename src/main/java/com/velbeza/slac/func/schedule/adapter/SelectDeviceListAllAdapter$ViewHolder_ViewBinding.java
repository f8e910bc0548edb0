/*
 * Wires the six views of a SelectDeviceListAllAdapter row into its ViewHolder fields by resource
 * id and clears them again on unbind. The constructor fills the fields, and unbind nulls them;
 * unbind may run only once per binding.
 */
package com.velbeza.slac.func.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class SelectDeviceListAllAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectDeviceListAllAdapter.ViewHolder target;

    public SelectDeviceListAllAdapter$ViewHolder_ViewBinding(SelectDeviceListAllAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message when the id is missing from the
        // row or the view has the wrong class, so the row layout must contain all six ids.
        target.rlDevicetypeInfo = Utils.findRequiredViewAsType(source, R.id.rl_devicetype_info, "field 'rlDevicetypeInfo'", RelativeLayout.class);
        target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.tvDevicetypeName = Utils.findRequiredViewAsType(source, R.id.tv_devicetype_name, "field 'tvDevicetypeName'", TextView.class);
        target.ivActivated = Utils.findRequiredViewAsType(source, R.id.iv_activated, "field 'ivActivated'", ImageView.class);
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectDeviceListAllAdapter.ViewHolder target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind throws instead
        // of quietly doing nothing, and the holder stops referencing its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlDevicetypeInfo = null;
        target.ivDeviceType = null;
        target.viewDivider = null;
        target.tvDevicetypeName = null;
        target.ivActivated = null;
        target.rvDeviceList = null;
    }
}
