/*
 * Lets the user pick one set of operating parameters and send it to several devices at once, with
 * one path for device type 2 built on DeviceStatusInfo_PAU and another for all other types built
 * on DeviceStatusInfo_AC. setViewAndData reads the device list, device type and power state from
 * the starting intent. It fills paramMap with default values, shows them, and sets up the device
 * list and its select-all box. Each settings row opens a bottom popup whose choice rewrites both
 * its label and the matching paramMap key. The toolbar send button then passes the adapter's
 * selected devices and the shared paramMap to ControlAllACPresenter.setAllACStatus.
 */
package com.velbeza.slac.func.home.view;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.configure.DeviceInfo;
import com.velbeza.slac.common.configure.DeviceStatusInfo_AC;
import com.velbeza.slac.common.configure.DeviceStatusInfo_PAU;
import com.velbeza.slac.common.utils.CommentUtil;
import com.velbeza.slac.common.utils.MyBottomPpePopup;
import com.velbeza.slac.common.utils.MyBottomPpePopupTwoWheel;
import com.velbeza.slac.common.utils.MyClickListener;
import com.velbeza.slac.func.home.adapter.ControlAllDeviceListAdapter;
import com.velbeza.slac.func.home.presenter.ControlAllACPresenter;
import com.velbeza.slac.func.home.view.impl.IControlAllACView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ControlAllACActivity extends BaseActivity<ControlAllACPresenter> implements IControlAllACView {
   @BindView(R.id.cb_device_select_all)
   CheckBox cbDeviceSelectAll;
   @BindView(R.id.ll_commond)
   LinearLayout llCommond;
   @BindView(R.id.ll_masklayer)
   LinearLayout llMasklayer;
   /**
    * Created in setDeviceList and null until setViewAndData runs, which is why the select-all
    * listener checks it before use.
    */
   ControlAllDeviceListAdapter mControlAllDeviceListAdapter;
   /**
    * Devices shown in the list; for deviceType 1 it is a filtered copy, otherwise setViewAndData
    * replaces it with the intent's list object itself.
    */
   List<DeviceInfo> mDeviceInfoList = new ArrayList();
   /**
    * Read from the deviceType extra; 2 switches labels, option lists and hidden rows to the
    * DeviceStatusInfo_PAU set, and any other value uses DeviceStatusInfo_AC.
    */
   int mDeviceType = 0;
   /**
    * Refreshed from the adapter on each send click, just before the presenter call.
    */
   private List<DeviceInfo> mSelectDeviceList = new ArrayList();
   /**
    * PowerSwitch extra, default 1; only 1 fills the command defaults and keeps llCommond visible,
    * while 0 hides it.
    */
   int mSwitch = 1;
   /**
    * Gates the wind row; only setWindLayout changes it, and it is called only from deviceType 2
    * mode picks.
    */
   boolean isOkToSetWind = true;
   /**
    * Options for the mode popup, set to the PAU or AC list in setViewAndData.
    */
   List<CommonDevParamsInfo> mModeList = new ArrayList();
   /**
    * The command sent to every selected device, keyed by parameter name; each popup overwrites a
    * single key, so the map holds the latest choice for each.
    */
   HashMap<String, Object> paramMap = new HashMap();
   @BindView(R.id.rl_layout)
   RelativeLayout rlLayout;
   @BindView(R.id.rl_set_controlmode)
   RelativeLayout rlSetControlmode;
   @BindView(R.id.rl_set_leaf)
   RelativeLayout rlSetLeaf;
   @BindView(R.id.rl_set_mode)
   RelativeLayout rlSetMode;
   @BindView(R.id.rl_set_temp)
   RelativeLayout rlSetTemp;
   @BindView(R.id.rl_set_wind)
   RelativeLayout rlSetWind;
   @BindView(R.id.rv_device_list)
   RecyclerView rvDeviceList;
   /**
    * Shared span that draws the last character of the temperature text at 0.6 size; created once
    * in the constructor and reused for every new SpannableString.
    */
   private RelativeSizeSpan tempRls;
   private SpannableString tempSpan;
   @BindView(R.id.tv_ac_controllmode)
   TextView tvAcControllmode;
   @BindView(R.id.tv_ac_leaf)
   TextView tvAcLeaf;
   @BindView(R.id.tv_ac_mode)
   TextView tvAcMode;
   @BindView(R.id.tv_ac_temperature)
   TextView tvAcTemperature;
   @BindView(R.id.tv_ac_wind)
   TextView tvAcWind;
   @BindView(R.id.tv_set_wind)
   TextView tvSetWind;
   @BindView(R.id.view_divider_leaf)
   View viewDividerLeaf;
   @BindView(R.id.view_divider_temp)
   View viewDividerTemp;
   /**
    * Options for the wind popup; for the AC path they depend on the device types in the intent's
    * list.
    */
   private List<CommonDevParamsInfo> windList = new ArrayList();

   public ControlAllACActivity() {
      this.tempRls = new RelativeSizeSpan(0.6F);
   }

   protected void createPresenter() {
      this.mPresenter = new ControlAllACPresenter();
   }

   /**
    * Unregisters from EventBus only when registered, so an activity that never registered skips
    * the call.
    */
   public void destroy() {
      super.destroy();
      if(EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   protected String getMyTitle() {
      return this.getResources().getString(R.string.title_activity_controlall_ac);
   }

   protected void onStart() {
      super.onStart();
   }

   /**
    * Order matters here: paramMap gets its defaults before the send button can read it,
    * setDeviceList creates the adapter before the select-all box can use it, and both option lists
    * are set before any row can open a popup.
    */
   protected void setViewAndData() {
      this.setToolbarBg(R.drawable.bg_toolbar);
      // Tablets get an extra 30dp top padding, converted to pixels for this screen.
      if(this.isTablet()) {
         this.rlLayout.setPadding(0, CommentUtil.dip2px(this, 30.0F), 0, 0);
      }

      // The list and both extras come from the starting intent; when an extra is absent, power
      // falls back to on (1) and device type to 0.
      List deviceList = this.getIntent().getParcelableArrayListExtra("deviceList");
      this.mDeviceType = this.getIntent().getIntExtra("deviceType", 0);
      this.mSwitch = this.getIntent().getIntExtra("PowerSwitch", 1);
      // PowerSwitch is put in paramMap on every path, so with power off the command carries only
      // that key.
      this.paramMap.put("PowerSwitch", Integer.valueOf(this.mSwitch));
      if(this.mSwitch == 1) {
         this.llCommond.setVisibility(View.VISIBLE);
         // Type 2 defaults are WorkMode 5, WindSpeed 5 and ControllMode 0, with no temperature or
         // Horizontal key; other types get WorkMode 1, TargetTemperature 23, WindSpeed 5,
         // Horizontal 1 and ControllMode 0.
         if(this.mDeviceType == 2) {
            this.paramMap.put("WorkMode", Integer.valueOf(5));
            this.tvAcMode.setText(DeviceStatusInfo_PAU.getModeNameByValueAll(5));
            this.paramMap.put("WindSpeed", 5);
            this.tvAcWind.setText(DeviceStatusInfo_PAU.getWindNameByValue(5));
            this.paramMap.put("ControllMode", Integer.valueOf(0));
            this.tvAcControllmode.setText(DeviceStatusInfo_PAU.getControlmodeNameByValue(0));
         } else {
            this.paramMap.put("WorkMode", 1);
            this.tvAcMode.setText(DeviceStatusInfo_AC.getModeNameByValue(1));
            this.paramMap.put("TargetTemperature", 23);
            this.tempSpan = new SpannableString("23℃");
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; for "23℃" (length 3) the span covers
            // index 2 to 3, so only the ℃ sign is shrunk.
            this.tempSpan.setSpan(this.tempRls, this.tempSpan.length() - 1, this.tempSpan.length(), 17);
            this.tvAcTemperature.setText(this.tempSpan);
            this.paramMap.put("WindSpeed", 5);
            this.tvAcWind.setText(DeviceStatusInfo_AC.getWindNameByValue(5));
            this.paramMap.put("Horizontal", 1);
            this.tvAcLeaf.setText(DeviceStatusInfo_AC.getLeafNameByValue(1));
            this.paramMap.put("ControllMode", 0);
            this.tvAcControllmode.setText(DeviceStatusInfo_AC.getControlmodeNameByValue(0));
         }
      }

      // For type 1, devices whose type code is 1 or 5 are dropped, e.g. codes [1, 3, 5, 4] leave
      // only the devices with 3 and 4; other types show every device.
      if(this.mDeviceType == 1) {
         for(int i = 0; i < deviceList.size(); ++i) {
            if(((DeviceInfo)deviceList.get(i)).getTypeCode() != 1 && ((DeviceInfo)deviceList.get(i)).getTypeCode() != 5) {
               this.mDeviceInfoList.add((DeviceInfo)deviceList.get(i));
            }
         }
      } else {
         this.mDeviceInfoList = deviceList;
      }

      // The selection is read from the adapter at click time, so select-all and per-item changes
      // made after setup are all included in what is sent.
      this.setOptTextAndListener(this.getResources().getString(R.string.hint_send), new View.OnClickListener() {
         public void onClick(View v) {
            ControlAllACActivity.this.mSelectDeviceList = ControlAllACActivity.this.mControlAllDeviceListAdapter.getSelectDeviceList();
            ((ControlAllACPresenter)ControlAllACActivity.this.mPresenter).setAllACStatus(ControlAllACActivity.this.mSelectDeviceList, ControlAllACActivity.this.paramMap);
         }
      });
      this.setDeviceList(this.mDeviceInfoList);
      // Type 2 hides the horizontal and temperature rows together with their dividers; its
      // defaults set neither of those keys.
      if(this.mDeviceType == 2) {
         this.windList = DeviceStatusInfo_PAU.getPAUWindList();
         this.mModeList = DeviceStatusInfo_PAU.getPAUModeListNew();
         this.rlSetLeaf.setVisibility(View.GONE);
         this.viewDividerLeaf.setVisibility(View.GONE);
         this.rlSetTemp.setVisibility(View.GONE);
         this.viewDividerTemp.setVisibility(View.GONE);
      } else {
         // The AC wind options are built from the unfiltered intent list, not from
         // mDeviceInfoList.
         this.windList = DeviceStatusInfo_AC.getWindListByDevicestype(deviceList);
         this.mModeList = DeviceStatusInfo_AC.getACModeList();
      }

      // Checking select-all hands the adapter the whole mDeviceInfoList; unchecking hands it a
      // fresh empty list.
      this.cbDeviceSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(ControlAllACActivity.this.mControlAllDeviceListAdapter != null) {
               if(isChecked) {
                  ControlAllACActivity.this.mControlAllDeviceListAdapter.setmSelectDeviceList(ControlAllACActivity.this.mDeviceInfoList);
               } else {
                  ControlAllACActivity.this.mControlAllDeviceListAdapter.setmSelectDeviceList(new ArrayList());
               }

            }
         }
      });
      // Reapplies the shrink span to whatever text the temperature view holds, including text that
      // came from the layout when power is off; empty text is skipped, which keeps length() - 1
      // from becoming -1.
      if(!TextUtils.isEmpty(this.tvAcTemperature.getText())) {
         this.tempSpan = new SpannableString(this.tvAcTemperature.getText().toString());
         this.tempSpan.setSpan(this.tempRls, this.tempSpan.length() - 1, this.tempSpan.length(), 17);
         this.tvAcTemperature.setText(this.tempSpan);
      }

      // With power off, llCommond is hidden once setup is done, leaving the rows bound but not
      // shown.
      if(this.mSwitch == 0) {
         this.llCommond.setVisibility(View.GONE);
      }

   }

   /**
    * Builds a fresh adapter on the given list and attaches it with a vertical, non-reversed layout
    * manager; the select-all box and send button both work through this adapter.
    */
   private void setDeviceList(List<DeviceInfo> deviceList) {
      this.mControlAllDeviceListAdapter = new ControlAllDeviceListAdapter(this, deviceList);
      LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
      this.rvDeviceList.setLayoutManager(manager);
      this.rvDeviceList.setAdapter(this.mControlAllDeviceListAdapter);
   }

   protected int getLayoutId() {
      return R.layout.activity_control_all_ac;
   }

   /**
    * Each row opens an XPopup bottom sheet preselected by the row's current label text; the OK
    * callback gets the chosen index as an Integer and reads both label and value from the same
    * list at that index, keeping text and paramMap in step.
    */
   @OnClick({R.id.rl_set_mode, R.id.rl_set_temp, R.id.rl_set_wind, R.id.rl_set_leaf, R.id.rl_set_controlmode})
   public void onViewClicked(View view) {
      switch(view.getId()) {
      // Control mode always uses the AC option list, even for type 2 devices.
      case R.id.rl_set_controlmode:
         (new XPopup.Builder(this)).asCustom((new MyBottomPpePopup(this)).setData(DeviceStatusInfo_AC.LIST_CONTROLMODE).setOkListener(new MyClickListener() {
            public void onOk(Object data) {
               int index = ((Integer)data).intValue();
               ControlAllACActivity.this.tvAcControllmode.setText(DeviceStatusInfo_AC.LIST_CONTROLMODE.get(index).getShowName());
               ControlAllACActivity.this.paramMap.put("ControllMode", (Integer)DeviceStatusInfo_AC.LIST_CONTROLMODE.get(index).getValue());
            }
         }).setCurrentItem(this.tvAcControllmode.getText().toString())).show();
         break;
      case R.id.rl_set_mode:
         (new XPopup.Builder(this)).asCustom((new MyBottomPpePopup(this)).setData(this.mModeList).setOkListener(new MyClickListener() {
            public void onOk(Object data) {
               int index = ((Integer)data).intValue();
               ControlAllACActivity.this.tvAcMode.setText(ControlAllACActivity.this.mModeList.get(index).getShowName());
               ControlAllACActivity.this.paramMap.put("WorkMode", (Integer)ControlAllACActivity.this.mModeList.get(index).getValue());
               // For type 2 only, modes 8 and 7 grey out the wind row and block its popup, and any
               // other mode enables it again; the WindSpeed already in paramMap stays as it was.
               if(ControlAllACActivity.this.mDeviceType == 2) {
                  if(((Integer)ControlAllACActivity.this.mModeList.get(index).getValue()).intValue() != 8 && ((Integer)ControlAllACActivity.this.mModeList.get(index).getValue()).intValue() != 7) {
                     ControlAllACActivity.this.setWindLayout(true);
                  } else {
                     ControlAllACActivity.this.setWindLayout(false);
                  }
               }

            }
         }).setCurrentItem(this.tvAcMode.getText().toString())).show();
         break;
      case R.id.rl_set_leaf:
         (new XPopup.Builder(this)).asCustom((new MyBottomPpePopup(this)).setData(DeviceStatusInfo_AC.LIST_LEAF).setOkListener(new MyClickListener() {
            public void onOk(Object data) {
               int index = ((Integer)data).intValue();
               ControlAllACActivity.this.tvAcLeaf.setText(DeviceStatusInfo_AC.LIST_LEAF.get(index).getShowName());
               ControlAllACActivity.this.paramMap.put("Horizontal", (Integer)DeviceStatusInfo_AC.LIST_LEAF.get(index).getValue());
            }
         }).setCurrentItem(this.tvAcLeaf.getText().toString())).show();
         break;
      // Temperature uses the two-wheel popup; the chosen label gets the same last-character shrink
      // span as the default, and the option's value is stored as it is under TargetTemperature.
      case R.id.rl_set_temp:
         (new XPopup.Builder(this)).asCustom((new MyBottomPpePopupTwoWheel(this)).setData(DeviceStatusInfo_AC.LIST_TEMP).setOkListener(new MyClickListener() {
            public void onOk(Object data) {
               int index = ((Integer)data).intValue();
               ControlAllACActivity.this.tempSpan = new SpannableString(DeviceStatusInfo_AC.LIST_TEMP.get(index).getShowName());
               ControlAllACActivity.this.tempSpan.setSpan(ControlAllACActivity.this.tempRls, ControlAllACActivity.this.tempSpan.length() - 1, ControlAllACActivity.this.tempSpan.length(), 17);
               ControlAllACActivity.this.tvAcTemperature.setText(ControlAllACActivity.this.tempSpan);
               ControlAllACActivity.this.paramMap.put("TargetTemperature", DeviceStatusInfo_AC.LIST_TEMP.get(index).getValue());
            }
         }).setCurrentItem(this.tvAcTemperature.getText().toString())).show();
         break;
      case R.id.rl_set_wind:
         // While a mode has disabled wind, a click on this row opens nothing.
         if(this.isOkToSetWind) {
            (new XPopup.Builder(this)).asCustom((new MyBottomPpePopup(this)).setData(this.windList).setOkListener(new MyClickListener() {
               public void onOk(Object data) {
                  int index = ((Integer)data).intValue();
                  ControlAllACActivity.this.tvAcWind.setText(ControlAllACActivity.this.windList.get(index).getShowName());
                  ControlAllACActivity.this.paramMap.put("WindSpeed", Integer.valueOf(((Integer)ControlAllACActivity.this.windList.get(index).getValue()).intValue()));
               }
            }).setCurrentItem(this.tvAcWind.getText().toString())).show();
         }
      }

   }

   /**
    * Greys both wind labels when disabled and restores black text when enabled, then records the
    * flag that onViewClicked checks before opening the wind popup.
    */
   private void setWindLayout(boolean isOkToSet) {
      if(!isOkToSet) {
         this.tvSetWind.setTextColor(this.getResources().getColor(R.color.gray_main));
         this.tvAcWind.setTextColor(this.getResources().getColor(R.color.gray_main));
      } else {
         this.tvSetWind.setTextColor(this.getResources().getColor(R.color.black_text));
         this.tvAcWind.setTextColor(this.getResources().getColor(R.color.black_text));
      }

      this.isOkToSetWind = isOkToSet;
   }
}
