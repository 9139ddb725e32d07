/*
 * Drives the "base" route actions through BBRoute.call under Robolectric and checks each answer:
 * device and app info, refused parameters, preference and key-chain storage, system-page launches,
 * permission requests and exit, and HTTP requests relayed to a LocalServer. Every action goes
 * through call, which wraps the raw JSON parameter text in a BBRouteRequest with 2 as its first
 * argument; result also asserts the success code and unwraps the result. Replies to relayed
 * requests do not come back from the route call; awaitCallback finds them among the log lines
 * tagged EventReporter, idling the main looper between looks.
 */
package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BaseRouteHandlerTest {

    @Before
    public void initSdk() {
        AppModuleManager.get().initSDK();
    }

    /**
     * The handler, not this helper, parses params, so malformed text such as "not json" reaches it
     * unchanged and the returned code shows how the handler treats it.
     */
    private static BBRouteResponse call(String action, String params) {
        return BBRoute.call("base", action, new BBRouteRequest(2, params));
    }

    private static Object result(String action, String params) {
        BBRouteResponse response = call(action, params);
        // The response message is the assertion message, so a refused action fails the test with
        // the handler's own reason.
        assertEquals(response.getMessage(), BBRouteResponse.CODE_SUCCESS, response.getCode());
        return response.getResult();
    }

    @Test
    public void answersDeviceAndAppInfo() throws Exception {
        assertEquals("com.ralbetec.jalnoren.diner", result("getPackageName", "{}"));
        assertEquals("8.75.00.00", result("getVersionName", "{}"));
        assertEquals("google", result("getChannel", "{}"));
        // Without parmType the meta-data value comes back as a string; with parmType "Boolean" it
        // comes back as a Boolean, so the comparison is against false, not "false".
        assertEquals("google", result("getMetaData", "{\"key\":\"CHANNEL\"}"));
        assertEquals(false, result("getMetaData", "{\"key\":\"IS_QMMG\",\"parmType\":\"Boolean\"}"));
        assertEquals(result("getGUID", "{}"), result("getGUID", "{}"));
        assertEquals("8750000", result("getFrameworkCode", "{}"));
        JSONObject config = new JSONObject((String) result("getAppConfig", "{}"));
        assertEquals("en", config.getString("language"));
        assertTrue(config.getBoolean("isInternationalApp"));
        JSONObject privacy = new JSONObject((String) result("getPrivacyProtocolInfo", "{}"));
        assertEquals("Diner", privacy.getString("appName"));
        assertEquals("1", privacy.getString("isModal"));
        // getBaseUrl with type "1" returns the URL stored under BBDomain.SERVER_URL_KEY; nothing
        // has to listen on that port because only the string is compared.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/", result("getBaseUrl", "{\"type\":\"1\"}"));
    }

    @Test
    public void malformedOrMissingParametersAreRefused() {
        // A missing key, an unsupported parmType ("float", while "Boolean" and "int" pass
        // elsewhere), a key without a value and type 4 each give CODE_PARAM_ERROR.
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, call("getMetaData", "{}").getCode());
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, call("getMetaData", "{\"key\":\"CHANNEL\",\"parmType\":\"float\"}").getCode());
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, call("setKeyChain", "{\"key\":\"k\"}").getCode());
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, call("getGamePatchPath", "{\"type\":4}").getCode());
        // Outer text that is not JSON is a parameter error, but valid outer JSON whose get_params
        // is not JSON gives CODE_FORMAT_ERROR, so the two codes tell the two parsing levels apart.
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, call("getRequest", "not json").getCode());
        assertEquals(BBRouteResponse.CODE_FORMAT_ERROR, call("getRequest", "{\"url\":\"http://x/\",\"get_params\":\"not json\"}").getCode());
        // A path to no file is refused with the handler's file-not-found message.
        assertEquals("文件不存在", call("uploadFile", "{\"url\":\"http://x/\",\"file_path\":\"/no/file\"}").getMessage());
    }

    @Test
    public void storesPreferencesKeyChainAndReadsTheSchemeParamsOnce() {
        result("setSharedPreferences", "{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals("7", result("getSharedPreferences", "{\"key\":\"level\"}"));
        result("removeSharedPreferences", "{\"key\":\"level\"}");
        // After removal, getStringForKey reads the key as an empty string rather than null.
        assertEquals("", result("getStringForKey", "{\"key\":\"level\"}"));
        SpUtil.putInt("coins", 12);
        // parmType "int" returns an Integer, so the int 12 written by SpUtil.putInt comes back as
        // a number, not as text.
        assertEquals(12, result("getStringForKey", "{\"key\":\"coins\",\"parmType\":\"int\"}"));

        result("setKeyChain", "{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", result("getKeyChain", "{\"key\":\"k\"}"));
        result("deleteKeyChain", "{\"key\":\"k\"}");
        assertEquals("", result("getKeyChain", "{\"key\":\"k\"}"));

        // The scheme parameters are consumed by the first read: a second getSchemeUrlParams
        // returns an empty string.
        SpUtil.putString("SCHEME_URL_PARAMS", "page?id=1");
        assertEquals("page?id=1", result("getSchemeUrlParams", "{}"));
        assertEquals("", result("getSchemeUrlParams", "{}"));
    }

    @Test
    public void opensSystemPagesAsksPermissionsAndExits() {
        // getNextStartedActivity removes the launch it returns, so each assertion sees the
        // activity started by the action just before it.
        result("jumpToApplicationSettingPage", "{}");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        result("jumpToSystemSettingPage", "{}");
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The activity is built and set up first; the permission request and the exit act on it,
        // as the shadow checks on this activity show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permissions value is a JSON array encoded inside a JSON string, hence the doubled
        // escaping.
        result("requestPermissions", "{\"permissions\":\"[\\\"android.permission.CAMERA\\\"]\"}");
        assertEquals(7007, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.CAMERA", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // exit finishes the activity and kills the current process; ShadowProcess only records the
        // kill, so the test goes on to check it.
        result("exit", "{}");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void relaysRequestsToTheServerAndHandsTheReplyToTheCallback() throws Exception {
        // The /echo route answers with the method, query parameters and body it received, so the
        // callback reply shows exactly what the handler sent.
        LocalServer server = new LocalServer().route("/echo", request -> new Gson().toJson(
                Map.of("method", request.method, "params", request.params, "body", request.body))).start();
        try {
            // callback_method plus callback_key makes the reply log as "onGet k1=…", while
            // callbackName alone logs as "<name> callback=…"; the prefixes passed to awaitCallback
            // follow these two forms.
            result("getRequest", "{\"url\":\"" + server.url() + "/echo\",\"get_params\":\"{\\\"id\\\":\\\"5\\\"}\","
                    + "\"callback_method\":\"onGet\",\"callback_key\":\"k1\"}");
            JSONObject get = new JSONObject(awaitCallback("onGet k1="));
            assertEquals("GET", get.getString("method"));
            assertEquals("5", get.getJSONObject("params").getString("id"));

            result("postRequest", "{\"url\":\"" + server.url() + "/echo\",\"post_params\":\"{\\\"a\\\":1}\",\"callbackName\":\"onPost\"}");
            assertEquals("{\"a\":1}", new JSONObject(awaitCallback("onPost callback=")).getString("body"));

            // An unknown path still reaches the callback, with the HTTP status 404 in the reply's
            // code field.
            result("getRequest", "{\"url\":\"" + server.url() + "/none\",\"callbackName\":\"onMissing\"}");
            assertEquals(404, new JSONObject(awaitCallback("onMissing callback=")).getInt("code"));

            File file = File.createTempFile("save", ".txt");
            Files.write(file.toPath(), "saved game".getBytes());
            String upload = "{\"url\":\"" + server.url() + "/echo\",\"file_path\":\"" + file + "\",\"callbackName\":\"onUpload\"}";
            // Even for an existing file, uploadFile is refused with the no-storage-permission
            // message until WRITE_EXTERNAL_STORAGE is granted; afterwards the upload goes out and
            // the echoed body contains the file's text.
            assertEquals("无SD卡存储权限", call("uploadFile", upload).getMessage());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            result("uploadFile", upload);
            assertTrue(new JSONObject(awaitCallback("onUpload callback=")).getString("body").contains("saved game"));
        } finally {
            server.stop();
        }
    }

    /** The reply that the game's callback got: what EventReporter logged after the prefix. */
    private static String awaitCallback(String prefix) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, so a reply has roughly five seconds to arrive.
        // Each round idles the main looper so posted callbacks run, then scans every EventReporter
        // line; earlier lines stay in the log and the first match wins, so each wait needs a
        // prefix of its own.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
                if (item.msg.startsWith(prefix)) {
                    return item.msg.substring(prefix.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no callback " + prefix);
    }
}
