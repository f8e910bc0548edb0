/*
 * Holds the views of one timer row in a RecyclerView; ButterKnife fills every field from the row
 * view when the holder is built.
 */
package com.velbeza.slac.func.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeza.slac.R;

class MyViewHolder extends RecyclerView.ViewHolder{

    /**
     * The fields are package-private because MyViewHolder_ViewBinding assigns them directly.
     */
    @BindView(R.id.tv_time_timer)
    TextView tvTimeTimer;
    @BindView(R.id.tv_switch_timer)
    TextView tvSwitchTimer;
    @BindView(R.id.tv_temp_timer)
    TextView tvTempTimer;
    @BindView(R.id.tv_wind_timer)
    TextView tvWindTimer;
    @BindView(R.id.tv_mode_timer)
    TextView tvModeTimer;
    @BindView(R.id.tv_everyday_timer)
    TextView tvEverydayTimer;
    @BindView(R.id.tv_sunday_timer)
    TextView tvSundayTimer;
    @BindView(R.id.tv_monday_timer)
    TextView tvMondayTimer;
    @BindView(R.id.tv_tuesday_timer)
    TextView tvTuesdayTimer;
    @BindView(R.id.tv_wednesday_timer)
    TextView tvWednesdayTimer;
    @BindView(R.id.tv_thursday_timer)
    TextView tvThursdayTimer;
    @BindView(R.id.tv_friday_timer)
    TextView tvFridayTimer;
    @BindView(R.id.tv_saturday_timer)
    TextView tvSaturdayTimer;
    @BindView(R.id.switch_timer)
    Switch switchTimer;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    public MyViewHolder(View itemView){
        super(itemView);
        // Construction fails if the row layout lacks any bound id, since every binding here is
        // required.
        ButterKnife.bind(this, itemView);
    }
}
