/*
 * Binds the views of AddressManagerActivity's layout to that activity's fields and releases them
 * again. The constructor finds each view under the given root by id, checks its type and stores it
 * on the activity. unbind sets every field and the stored target to null, so each binding can be
 * released once.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
    private AddressManagerActivity target;

    public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
        // With no root given, the activity window's decor view is searched, so the activity's
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
        this.target = target;

        // If an id is missing or its view has another type, the lookup throws an exception that
        // names the quoted field. Every one of these ids must therefore exist in the layout with
        // the type shown.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.eitName = Utils.findRequiredViewAsType(source, R.id.eit_name, "field 'eitName'", EditText.class);
        target.cslAddress = Utils.findRequiredViewAsType(source, R.id.csl_address, "field 'cslAddress'", ConstraintLayout.class);
        target.tvSelectedAddress = Utils.findRequiredViewAsType(source, R.id.tv_selected_address, "field 'tvSelectedAddress'", TextView.class);
        target.cslHome = Utils.findRequiredViewAsType(source, R.id.csl_home, "field 'cslHome'", ConstraintLayout.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.llSaveAddress = Utils.findRequiredViewAsType(source, R.id.ll_save_address, "field 'llSaveAddress'", LinearLayout.class);
        target.rcvAddress = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'rcvAddress'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddressManagerActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.eitName = null;
        target.cslAddress = null;
        target.tvSelectedAddress = null;
        target.cslHome = null;
        target.tvHome = null;
        target.llSaveAddress = null;
        target.rcvAddress = null;
        target.llNoData = null;
    }
}
