/*
 * Looks up the address-map page's map view, search box, cancel text and result list by id and
 * stores them in the activity's fields. Each lookup throws if its id is absent or the view has
 * another type, so the bound layout must hold all four, and unbind() later nulls the same fields.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.amap.api.maps.MapView;
import com.velbeza.slac.R;

/**
 * ButterKnife binding for AddressMapActivity: the constructor fills its view fields and click
 * listeners, and unbind() clears them again.
 */
public class AddressMapActivity_ViewBinding implements Unbinder {
  private AddressMapActivity target;

  public AddressMapActivity_ViewBinding(AddressMapActivity target) {
    // The window's decor view is the search root, so the views are found only once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressMapActivity_ViewBinding(final AddressMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rcv_result, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mapView = null;
    target.etKey = null;
    target.tvCancle = null;
    target.recyclerview = null;
  }
}
