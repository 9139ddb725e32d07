/*
 * Checks how BBResponseObserver routes errors. An anonymous observer adds every argument it
 * receives to one list, so the list's order shows which callbacks ran and with what. An
 * HttpException gives three entries: the error Response passed to onResponse, then the same
 * Response and the exception passed to onFail. An IOException gives only onFail, with a null
 * response.
 */
package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class BBResponseObserverTest {

    @Test
    public void httpErrorsReachOnResponseThenOnFailAndOtherErrorsOnlyOnFail() {
        List<Object> calls = new ArrayList<>();
        BBResponseObserver<BBResponse<Object>> observer = new BBResponseObserver<BBResponse<Object>>() {
            @Override
            public void onResponse(Response<BBResponse<Object>> response) {
                calls.add(response);
            }

            @Override
            public void onFail(Response<BBResponse<Object>> response, Throwable e) {
                calls.add(response);
                calls.add(e);
            }
        };
        Response<Object> error = Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "down"));
        HttpException http = new HttpException(error);
        observer.onError(http);
        assertEquals(3, calls.size());
        assertSame(error, calls.get(0));
        assertSame(error, calls.get(1));
        assertSame(http, calls.get(2));

        // Cleared so the second case's indexes start at zero again.
        calls.clear();
        IOException offline = new IOException("offline");
        observer.onError(offline);
        assertEquals(2, calls.size());
        assertNull(calls.get(0));
        assertSame(offline, calls.get(1));
    }
}
