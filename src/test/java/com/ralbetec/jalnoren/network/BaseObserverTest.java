/*
 * Checks how BaseObserver turns failures and responses into calls to its onError(ErrorBean) and
 * onSuccess hooks. The anonymous observer stores the latest ErrorBean and ApiResponse in fields,
 * so each assertion reads the most recent call. Connection, host, null-data and HTTP failures each
 * map to a code. A response coded No_Account goes to onError with its code and message, while code
 * "0" passes its data on.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.bean.ErrorBean;
import com.ralbetec.jalnoren.network.exception.NullDataException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.exceptions.CompositeException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private ErrorBean error;
    private ApiResponse<String> success;

    private final BaseObserver<String> observer = new BaseObserver<String>() {
        @Override
        public void onSuccess(ApiResponse<String> apiResponse) {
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
    public void failuresBecomeTheirErrorCodes() {
        // A refused connection gives code 1000.
        observer.onError(new ConnectException("refused"));
        assertEquals("1000", error.code);
        // A composite failure is judged by its first cause.
        observer.onError(new CompositeException(new UnknownHostException("no host"), new IOException()));
        assertEquals("1000", error.code);
        observer.onError(new NullDataException("none"));
        assertEquals("1002", error.code);
        // An HTTP 500 gives 1001, with the message taken from the body, "down".
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down"))));
        assertEquals("1001", error.code);
        assertEquals("down", error.message);
    }

    @Test
    public void onlyASuccessfulResponseIsData() {
        observer.onNext(response("{\"code\":\"No_Account\",\"message\":\"no account\"}"));
        assertEquals("No_Account", error.code);
        assertEquals("no account", error.message);
        // success stays null because the No_Account response never reached onSuccess.
        assertNull(success);
        observer.onNext(response("{\"code\":\"0\",\"data\":\"x\"}"));
        assertEquals("x", success.getData());
    }

    private static ApiResponse<String> response(String json) {
        // The TypeToken keeps the generic type, so Gson builds an ApiResponse<String>.
        return new Gson().fromJson(json, new TypeToken<ApiResponse<String>>() { }.getType());
    }
}
