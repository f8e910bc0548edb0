// Stand-in for yzq/zxing (com.yzq.zxinglibrary.android), which no reachable registry serves. Scanning needs a
// camera, which these machines lack, so this screen takes the code as text: an EditText (pre-filled from the
// Constant.CODED_CONTENT extra of the starting intent, if any) and an OK button that returns the text as
// RESULT_OK with the extra Constant.CODED_CONTENT. Back returns RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        String given = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (given != null) {
            input.setText(given);
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(Constant.CODED_CONTENT, input.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(ok, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }
}
