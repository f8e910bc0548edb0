/*
 * Binds the main screen's views to fields of a MainActivity and later clears those fields. The
 * constructor looks up each view by its resource id inside the given root view, checks its type
 * and assigns it to the matching field on the target. unbind() sets the same fields to null and
 * drops the target. So the constructor must run once, before the activity touches these fields,
 * and unbind at most once afterwards.
 */
package com.velbeza.slac.func.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbeza.slac.R;

/**
 * Because T extends MainActivity, the same binder can fill these fields on a MainActivity subclass
 * as well.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled, until unbind() is called; null here means the
   * bindings have already been cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads views from a live view hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind() later nulls fields on this same object.
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing id
    // or a wrong view type throws an exception whose message includes the quoted field name. So a
    // layout that lacks any one of these ids makes construction fail at the first one missing.
    target.tvTitleList = Utils.findRequiredViewAsType(source, R.id.tv_title_list, "field 'tvTitleList'", TextView.class);
    target.lvPauList = Utils.findRequiredViewAsType(source, R.id.lv_pau_list, "field 'lvPauList'", ListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvComfortWeather = Utils.findRequiredViewAsType(source, R.id.tv_comfort_weather, "field 'tvComfortWeather'", TextView.class);
    target.tvDressWeather = Utils.findRequiredViewAsType(source, R.id.tv_dress_weather, "field 'tvDressWeather'", TextView.class);
    target.llSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvTempNowWeather = Utils.findRequiredViewAsType(source, R.id.tv_temp_now_weather, "field 'tvTempNowWeather'", TextView.class);
    target.tvTempRangeWeather = Utils.findRequiredViewAsType(source, R.id.tv_temp_range_weather, "field 'tvTempRangeWeather'", TextView.class);
    target.llWeather1 = Utils.findRequiredViewAsType(source, R.id.ll_weather1, "field 'llWeather1'", LinearLayout.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvWindWeather = Utils.findRequiredViewAsType(source, R.id.tv_wind_weather, "field 'tvWindWeather'", TextView.class);
    target.llWeather2 = Utils.findRequiredViewAsType(source, R.id.ll_weather2, "field 'llWeather2'", LinearLayout.class);
    target.tvPm25Weather = Utils.findRequiredViewAsType(source, R.id.tv_pm25_weather, "field 'tvPm25Weather'", TextView.class);
    target.tvAqWeather = Utils.findRequiredViewAsType(source, R.id.tv_aq_weather, "field 'tvAqWeather'", TextView.class);
    target.llWeather3 = Utils.findRequiredViewAsType(source, R.id.ll_weather3, "field 'llWeather3'", LinearLayout.class);
    // From here the views come in groups of three (circle text, level image, container row) for
    // PM2.5, CO2, temperature and humidity in turn. A new reading added to the layout needs its
    // own triple here and in unbind().
    target.tvPm25DevCircle = Utils.findRequiredViewAsType(source, R.id.tv_pm25_dev_circle, "field 'tvPm25DevCircle'", TextView.class);
    target.ivLevelPm25Dev = Utils.findRequiredViewAsType(source, R.id.iv_level_pm25_dev, "field 'ivLevelPm25Dev'", ImageView.class);
    target.llPm25 = Utils.findRequiredViewAsType(source, R.id.ll_pm25, "field 'llPm25'", LinearLayout.class);
    target.tvCo2DevCircle = Utils.findRequiredViewAsType(source, R.id.tv_co2_dev_circle, "field 'tvCo2DevCircle'", TextView.class);
    target.ivLevelCo2Dev = Utils.findRequiredViewAsType(source, R.id.iv_level_co2_dev, "field 'ivLevelCo2Dev'", ImageView.class);
    target.llC02 = Utils.findRequiredViewAsType(source, R.id.ll_c02, "field 'llC02'", LinearLayout.class);
    target.tvTempDevCircle = Utils.findRequiredViewAsType(source, R.id.tv_temp_dev_circle, "field 'tvTempDevCircle'", TextView.class);
    target.ivLevelTempDev = Utils.findRequiredViewAsType(source, R.id.iv_level_temp_dev, "field 'ivLevelTempDev'", ImageView.class);
    target.llTemp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'llTemp'", LinearLayout.class);
    target.tvHumidityDevCircle = Utils.findRequiredViewAsType(source, R.id.tv_humidity_dev_circle, "field 'tvHumidityDevCircle'", TextView.class);
    target.ivLevelHumidityDev = Utils.findRequiredViewAsType(source, R.id.iv_level_humidity_dev, "field 'ivLevelHumidityDev'", ImageView.class);
    target.llHumidity = Utils.findRequiredViewAsType(source, R.id.ll_humidity, "field 'llHumidity'", LinearLayout.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_info, "field 'tvHintInfo'", TextView.class);
    // These six text views form a table row of MAC, PM2.5, CO2, temperature, humidity and wind
    // values.
    target.tvMacTable = Utils.findRequiredViewAsType(source, R.id.tv_mac_table, "field 'tvMacTable'", TextView.class);
    target.tvPm25Table = Utils.findRequiredViewAsType(source, R.id.tv_pm25_table, "field 'tvPm25Table'", TextView.class);
    target.tvCo2Table = Utils.findRequiredViewAsType(source, R.id.tv_co2_table, "field 'tvCo2Table'", TextView.class);
    target.tvTempTable = Utils.findRequiredViewAsType(source, R.id.tv_temp_table, "field 'tvTempTable'", TextView.class);
    target.tvHumidityTable = Utils.findRequiredViewAsType(source, R.id.tv_humidity_table, "field 'tvHumidityTable'", TextView.class);
    target.tvWindTable = Utils.findRequiredViewAsType(source, R.id.tv_wind_table, "field 'tvWindTable'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled here, so the activity stops referencing these
    // views once they are unbound.
    target.tvTitleList = null;
    target.lvPauList = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvComfortWeather = null;
    target.tvDressWeather = null;
    target.llSuggestion = null;
    target.ivWeather = null;
    target.tvTempNowWeather = null;
    target.tvTempRangeWeather = null;
    target.llWeather1 = null;
    target.tvWeather = null;
    target.tvWindWeather = null;
    target.llWeather2 = null;
    target.tvPm25Weather = null;
    target.tvAqWeather = null;
    target.llWeather3 = null;
    target.tvPm25DevCircle = null;
    target.ivLevelPm25Dev = null;
    target.llPm25 = null;
    target.tvCo2DevCircle = null;
    target.ivLevelCo2Dev = null;
    target.llC02 = null;
    target.tvTempDevCircle = null;
    target.ivLevelTempDev = null;
    target.llTemp = null;
    target.tvHumidityDevCircle = null;
    target.ivLevelHumidityDev = null;
    target.llHumidity = null;
    target.tvHintInfo = null;
    target.tvMacTable = null;
    target.tvPm25Table = null;
    target.tvCo2Table = null;
    target.tvTempTable = null;
    target.tvHumidityTable = null;
    target.tvWindTable = null;

    // Clearing target both releases the activity and arms the guard above against a repeated
    // unbind().
    this.target = null;
  }
}
