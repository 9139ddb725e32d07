/*
 * Shows the privacy text with the app name inserted into it, and closes with RESULT_OK when the
 * user agrees or RESULT_CANCELED when they decline.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnoren.R;

/**
 * 隐私协议页：首次启动时由启动流程打开；同意返回 RESULT_OK，不同意或返回键为 RESULT_CANCELED
 */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.privacy_text))
                .setText(getString(R.string.privacy_text, getString(R.string.app_name)));
        findViewById(R.id.btn_agree).setOnClickListener(v -> close(RESULT_OK));
        findViewById(R.id.btn_disagree).setOnClickListener(v -> close(RESULT_CANCELED));
    }

    /**
     * Sets the result before finishing so the launching page receives it; the back key skips this
     * and leaves the default RESULT_CANCELED.
     */
    private void close(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
