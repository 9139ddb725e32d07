/*
 * Covers three services: config lookups backed by a shared-preferences file, domain choice by
 * environment and server override, and the module manager's one-time SDK init. Config items are
 * stored as a JSON array under their key and parsed into the caller's type. Domains read their
 * switches from SpUtil at each getUrl call, so changing a key changes the next answer. The init
 * test registers a module after the first init to show it gets no late afterSDKInit, while a
 * callback added afterwards is told at once.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

    /**
     * Target type for parsing config items; its one field matches the sku key in the stored JSON.
     */
    static class Item {
        String sku;
    }

    @Test
    public void configAnswersStoredItemsAndTheCallersDefaultsOtherwise() {
        ConfigManager config = ConfigManager.getInstance();
        // Nothing is stored yet, so each lookup falls back: to the given default, to null, or to
        // an empty list.
        assertEquals("none", config.getConfig("matrix_Test", "txt", "none"));
        assertNull(config.getConfig("matrix_Test", null, Item.class));
        assertTrue(config.getAllConfig("matrix_Test", Item.class).isEmpty());

        // Writes an array of two items straight into the config's preferences file under the key;
        // commit makes it visible before the next read.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("matrix_Test", "[{\"sku\":\"a\",\"txt\":\"hi\"},{\"sku\":\"b\"}]").commit();
        // A field lookup reads the first item, so it gets a's txt "hi". A field the item lacks
        // gives the default.
        assertEquals("hi", config.getConfig("matrix_Test", "txt", "none"));
        assertEquals("none", config.getConfig("matrix_Test", "other", "none"));
        // With a null field name, the first item is parsed whole into the type.
        assertEquals("a", config.getConfig("matrix_Test", null, Item.class).sku);
        assertEquals("b", config.getAllConfig("matrix_Test", Item.class).get(1).sku);

        boolean[] told = new boolean[1];
        // The callback is called before addRequestCallback returns, with success true.
        config.addRequestCallback(success -> told[0] = success);
        assertTrue(told[0]);
    }

    @Test
    public void domainsFollowTheEnvironmentAndTheServerSetting() {
        BBDomain domain = new BBDomain.Builder().setTitle("test").setDevDomain("http://dev")
                .setReleaseDomain("https://release").build();
        // No environment key is set, so the release domain is used.
        assertEquals("https://release", domain.getUrl());
        SpUtil.putString(BBDomain.ENV_KEY, "dev");
        assertEquals("http://dev", domain.getUrl());
        // Only "dev" selects the dev domain; "pre" falls back to release.
        SpUtil.putString(BBDomain.ENV_KEY, "pre");
        assertEquals("https://release", domain.getUrl());
        // A server URL overrides either domain, even while an environment is set.
        SpUtil.putString(BBDomain.SERVER_URL_KEY, "http://localhost:8080/");
        assertEquals("http://localhost:8080/", domain.getUrl());
        // A whole page address keeps its path and query; only the server changes.
        BBDomain page = new BBDomain.Builder().setReleaseDomain("https://h5.example/protocol/index.html?lang=en").build();
        assertEquals("http://localhost:8080/protocol/index.html?lang=en", page.getUrl());
    }

    @Test
    public void sdkInitRunsOnceAndLateCallbacksAreToldAtOnce() {
        List<String> calls = new ArrayList<>();
        AppModule<Object> module = new AppModule<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            protected Object getModuleImpl() {
                return this;
            }

            @Override
            public String getModuleName() {
                return "TestModule";
            }

            @Override
            public String desc() {
                return "test";
            }

            @Override
            public void afterSDKInit() {
                calls.add("module");
            }
        };
        AppModuleManager manager = AppModuleManager.get();
        // The first init runs before the module exists. The second, after registration, does not
        // run the module's afterSDKInit, because init has already happened.
        manager.initSDK();
        manager.registerModule(module);
        manager.initSDK();
        assertTrue(manager.hasInitSDK());
        assertSame(module, manager.getModule("TestModule"));
        // A callback added after init skips beforeSDKInit and gets afterSDKInit right away, which
        // leaves calls as just "after".
        manager.addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            @Override
            public void beforeSDKInit() {
                calls.add("before");
            }

            @Override
            public void afterSDKInit() {
                calls.add("after");
            }
        });
        assertEquals(List.of("after"), calls);
    }
}
