/*
 * Shows a list of speaker entries and opens SpeakerDetailActivity for the one tapped, telling it
 * which entry was chosen through a "key" string extra. The base activity drives setup through
 * getMyTitle, getLayoutId and setViewAndData, and no presenter is created here.
 */
package com.velbeza.slac.func.mine.view;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseActivity;

public class SpeakerListActivity extends BaseActivity {


    @Override
    protected String getMyTitle() {
        return getResources().getString(R.string.title_activity_speaker_service);
    }

    @Override
    protected void setViewAndData() {
        setToolbarBg(R.drawable.bg_toolbar);

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker_list;
    }


    /**
     * All five bound rows share this handler, and the view id picks the key string. The switch
     * covers exactly the five ids bound in the annotation, so every tap that reaches it puts one
     * key on the Intent.
     */
    @OnClick({R.id.ll_voice, R.id.ll_mi, R.id.ll_duer, R.id.ll_tmall, R.id.ll_hua_wei})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, SpeakerDetailActivity.class);
        switch (view.getId()) {
            case R.id.ll_voice:
                intent.putExtra("key", "voice");
                break;
            case R.id.ll_mi:
                intent.putExtra("key", "mi");
                break;
            case R.id.ll_duer:
                intent.putExtra("key", "duer");
                break;
            case R.id.ll_tmall:
                intent.putExtra("key", "tmall");
                break;
            case R.id.ll_hua_wei:
                intent.putExtra("key", "huawei");
                break;
        }
        startActivity(intent);
    }
}
