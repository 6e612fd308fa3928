package com.karics.library.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera barcode scanner's CaptureActivity: there is no camera scanning here, the
 * code is typed in, and OK returns it as RESULT_OK with the extra "codedContent".
 */
public class CaptureActivity extends Activity {
    public static final String DECODED_CONTENT_KEY = "codedContent";

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        codeEdit = new EditText(this);
        codeEdit.setHint("请输入条码内容");
        codeEdit.setSingleLine(true);
        root.addView(codeEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                // Empty input keeps the screen open with an error; the library's scanner instead
                // stays open until the camera decodes a code.
                if (TextUtils.isEmpty(code)) {
                    codeEdit.setError("请输入条码内容");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(DECODED_CONTENT_KEY, code));
                finish();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
