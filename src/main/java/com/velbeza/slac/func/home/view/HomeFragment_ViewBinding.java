/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view in
 * the source view, casts it into the matching fragment field, and sends clicks on four views to
 * the fragment's single onViewClicked handler through debouncing listeners. Those four clicked
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses the constructor: it nulls every view field it set on the fragment and clears the
 * listeners. It can succeed only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package com.velbeza.slac.func.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets this to null, so it also marks whether the
   * bindings are still live.
   */
  private HomeFragment target;

  /**
   * The clickable views are held here only so unbind can remove their click listeners. The
   * fragment's own fields are nulled separately.
   */
  private View btnBindView;
  private View tvLocationView;
  private View ivAddView;
  private View ivLocationView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Butterknife's required lookups fail with the quoted description in the message when the id
    // is missing or the view has another type. A layout change therefore shows up at bind time
    // instead of as a null field later.
    target.llNullData = Utils.findRequiredViewAsType(source, R.id.ll_null_data, "field 'llNullData'", LinearLayout.class);
    View view;
    // This is a two-step lookup. The generic view is kept for the listener and then cast for the
    // field, so one lookup serves both the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindView = view;
    // The debouncing listener ignores further clicks for a short time after one is handled. The
    // fragment tells the four sources apart by the view passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGalleryOuter = Utils.findRequiredViewAsType(source, R.id.ll_gallery_outer, "field 'llGalleryOuter'", LinearLayout.class);
    target.vpProduct = Utils.findRequiredViewAsType(source, R.id.vp_product, "field 'vpProduct'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTempNow = Utils.findRequiredViewAsType(source, R.id.tv_temp_now, "field 'tvTempNow'", TextView.class);
    target.tvTempRange = Utils.findRequiredViewAsType(source, R.id.tv_temp_range, "field 'tvTempRange'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    target.llAirQuality = Utils.findRequiredViewAsType(source, R.id.ll_air_quality, "field 'llAirQuality'", LinearLayout.class);
    target.tvAirPm25 = Utils.findRequiredViewAsType(source, R.id.tv_air_pm25, "field 'tvAirPm25'", TextView.class);
    target.titleLocation = Utils.findRequiredViewAsType(source, R.id.title_location, "field 'titleLocation'", RelativeLayout.class);
    target.tvTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_units, "field 'tvTempUnit'", TextView.class);
    target.tvAirQualityUnit = Utils.findRequiredViewAsType(source, R.id.tv_air_quality_unit, "field 'tvAirQualityUnit'", TextView.class);
    target.tvWindunit = Utils.findRequiredViewAsType(source, R.id.tv_wind_unit, "field 'tvWindunit'", TextView.class);
    target.tvAirPm25Unit = Utils.findRequiredViewAsType(source, R.id.tv_air_pm25_unit, "field 'tvAirPm25Unit'", TextView.class);
    // llPermission is bound as a plain View with no cast, so its layout element may be any view
    // type.
    target.llPermission = Utils.findRequiredView(source, R.id.ll_permission, "field 'llPermission'");
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
    target.tvPermissionExplain = Utils.findRequiredViewAsType(source, R.id.tv_permission_explain, "field 'tvPermissionExplain'", TextView.class);
    // iv_location has a click handler but no fragment field. Only the local reference kept here
    // lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNullData = null;
    target.btnBind = null;
    target.llGalleryOuter = null;
    target.vpProduct = null;
    target.tvLocation = null;
    target.ivAdd = null;
    target.tvTempNow = null;
    target.tvTempRange = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvWind = null;
    target.tvAirQuality = null;
    target.llAirQuality = null;
    target.tvAirPm25 = null;
    target.titleLocation = null;
    target.tvTempUnit = null;
    target.tvAirQualityUnit = null;
    target.tvWindunit = null;
    target.tvAirPm25Unit = null;
    target.llPermission = null;
    target.tvPermissionName = null;
    target.tvPermissionExplain = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes after unbinding.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
