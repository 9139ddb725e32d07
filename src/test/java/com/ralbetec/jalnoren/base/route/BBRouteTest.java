/*
 * Checks the in-process router, which maps a module name and an action name to a handler. It wraps
 * what the handler returns in a BBRouteResponse that carries a code, a result and a message.
 */
package com.ralbetec.jalnoren.base.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BBRouteTest {

    @Test
    public void registeredActionAnswersWithTheCallersParameters() {
        // The handler reads parameters from the request's JSON body and uses the caller's defaults
        // when a key is absent.
        BBRoute.addAction("test", "echo", request -> request.getStringParam("key", "").isEmpty()
                ? BBRoute.getRequestParamError("no key")
                : BBRoute.getJsonResult(request.getStringParam("key", "") + request.getIntParam("n", 7)));

        // The body gives key "a" and n 3, so the default of 7 is not used and the result is "a3".
        BBRouteResponse answer = BBRoute.call("test", "echo", new BBRouteRequest(1, "{\"key\":\"a\",\"n\":3}"));
        assertEquals(BBRouteResponse.CODE_SUCCESS, answer.getCode());
        assertEquals("a3", answer.getResult());

        // A body that is not JSON gives the empty default key, so the handler answers with a
        // parameter error that carries its message.
        BBRouteResponse missing = BBRoute.call("test", "echo", new BBRouteRequest(1, "not json"));
        assertEquals(BBRouteResponse.CODE_PARAM_ERROR, missing.getCode());
        assertEquals("no key", missing.getMessage());
    }

    @Test
    public void unknownActionAnswersNotFound() {
        BBRoute.addAction("test", "echo", request -> BBRoute.getRequestSuccess());

        // Both names must match: a registered module with an unknown action, and a registered
        // action under another module, each give not found.
        assertEquals(BBRouteResponse.CODE_NOT_FOUND, BBRoute.call("test", "nothing", new BBRouteRequest(0, "{}")).getCode());
        assertEquals(BBRouteResponse.CODE_NOT_FOUND, BBRoute.call("other", "echo", new BBRouteRequest(0, "{}")).getCode());
    }
}
