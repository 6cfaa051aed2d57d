// Stand-in for the zxing QR scanner (com.yzq.zxinglibrary), a camera device that is not here. It
// "scans" the code it is given: the intent extra "codedContent", else the system property
// "zxing.scan.result", and returns it as RESULT_OK with the "codedContent" extra. Given none, it
// waits like a camera that sees no code; back cancels.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("codedContent");
        if (TextUtils.isEmpty(code)) {
            code = System.getProperty("zxing.scan.result");
        }
        if (!TextUtils.isEmpty(code)) {
            Log.i("CaptureActivity", "scanned " + code);
            Intent data = new Intent();
            data.putExtra("codedContent", code);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
    }
}
