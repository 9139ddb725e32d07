/*
 * Shows the manifest permissions that have not been requested yet as a bulleted list of readable
 * names and lets the user request them all at once. The allow button hands the list to the system
 * under StartProcessManager.REQUEST_PERMISSION. The system's answer is forwarded to
 * BBPermissionRequestManager before the page closes with RESULT_OK, whether or not anything was
 * granted. The later button, like the back key, closes with RESULT_CANCELED.
 */
package com.jalnoren.plugin.main.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jalnoren.R;
import com.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

import java.util.List;

/**
 * 权限说明页：列出尚未答复过的运行时权限；“允许”向系统申请，系统答复后返回 RESULT_OK；
 * “暂不”或返回键为 RESULT_CANCELED
 */
public class PermissionActivity extends Activity {
    /**
     * Filled once in onCreate; the allow button requests exactly this list.
     */
    private List<String> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissions = PermissionUtil.filterUnrequested(this, PermissionUtil.getManifestPermissions(this));
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            // Each entry ends with a newline; the trim afterwards removes the last one.
            names.append("• ").append(label(permission)).append('\n');
        }
        ((TextView) findViewById(R.id.permission_list)).setText(names.toString().trim());
        findViewById(R.id.btn_allow).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                permissions.toArray(new String[0]), StartProcessManager.REQUEST_PERMISSION));
        findViewById(R.id.btn_later).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * 权限在系统中的名称，系统没有时为权限名的最后一段
     */
    private String label(String permission) {
        try {
            return getPackageManager().getPermissionInfo(permission, 0).loadLabel(getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // For android.permission.CAMERA this gives CAMERA; a name without a dot is returned
            // whole, because lastIndexOf gives -1 and the substring starts at 0.
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // RESULT_OK only means the system answered, not that any permission was granted.
        setResult(RESULT_OK);
        finish();
    }
}
