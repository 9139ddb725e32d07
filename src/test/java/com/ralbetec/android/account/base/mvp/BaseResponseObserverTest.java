/*
 * Feeds Gson-built ApiResponse objects to a BaseResponseObserver whose onSuccess and onError only
 * store what they get, then checks the routing: error codes reach onError with the data serialised
 * back to JSON as detail, or a fixed detail when there is no data, and "__Cache__" counts as a
 * success.
 */
package com.ralbetec.android.account.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseResponseObserverTest {
    /**
     * Last values handed to the observer; null until a callback stores one. JUnit builds a new
     * test instance per test, so both start null in each.
     */
    private ErrorBean error;
    private ApiResponse<Map<String, String>> success;

    private final BaseResponseObserver<Map<String, String>> observer = new BaseResponseObserver<Map<String, String>>() {
        @Override
        public void onSuccess(ApiResponse<Map<String, String>> apiResponse) {
            success = apiResponse;
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(ErrorBean errorBean) {
            error = errorBean;
        }
    };

    @Test
    public void aFailureCarriesItsDataAsDetailAndACachedReplyIsPassedOn() {
        observer.onNext(response("{\"code\":\"PlatFormError\",\"message\":\"m\",\"data\":{\"k\":\"v\"}}"));
        assertEquals("PlatFormError", error.code);
        assertEquals("{\"k\":\"v\"}", error.detail);
        // Two failures leave success null, so neither reached onSuccess.
        observer.onNext(response("{\"code\":\"Fail\",\"message\":\"m\"}"));
        assertEquals("业务错误", error.detail);
        assertNull(success);

        observer.onNext(response("{\"code\":\"__Cache__\",\"data\":{\"k\":\"cached\"}}"));
        assertEquals("cached", success.getData().get("k"));
    }

    private static ApiResponse<Map<String, String>> response(String json) {
        // The TypeToken keeps the generic type, so data deserialises as a Map<String, String>.
        return new Gson().fromJson(json, new TypeToken<ApiResponse<Map<String, String>>>() { }.getType());
    }
}
