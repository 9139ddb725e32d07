/*
 * Entry point for scheme links. onCreate stores the decoded text after "://" under
 * SCHEME_URL_PARAMS, starts the splash screen when no main activity is alive, and then finishes
 * itself in every case.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Desc 用于处理 scheme 链接的活动
 */
public class SchemeActivity extends Activity {

    /**
     * 解析 scheme 协议链接
     */
    private String parseSchemeUrl(Intent intent) {
        if (intent != null) {
            String scheme = intent.getDataString();
            Logger.debug("SchemeUrl：" + scheme);
            if (!TextUtils.isEmpty(scheme)) {
                String params = scheme.substring(scheme.indexOf("://") + 3);
                try {
                    // URL decoding turns '+' into a space. If decoding fails, the raw text is
                    // returned.
                    return URLDecoder.decode(params, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Reached only when decoding throws; the undecoded text is returned.
                return params;
            }
        }
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String schemeUrlParams = parseSchemeUrl(getIntent());
        // Written even when empty, so a launch without a link overwrites the previous parameters
        // with "".
        SpUtil.putString("SCHEME_URL_PARAMS", schemeUrlParams);
        // mainActivity is set in FrameworkActivity.onCreate. When it is already alive, only the
        // stored parameters change before finishing.
        if (App.get().mainActivity == null) {
            // 主Activity未存活，则重新拉起
            Intent intent = new Intent(this, SplashAct.class);
            startActivity(intent);
        }
        finish();
    }

}
