/*
 * Stand-in for the order centre's pay server (a billing service that cannot be had here), on
 * LocalServer: it lists the pay channels and VIP packages of data/pay_channels.json, makes an order
 * with a fresh trade number for any create request, and answers every order unpaid until the
 * caller's own markPaid records it paid. Replies are {code, message, data}; code "0" is success.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PayServer {
    private static final String MERCHANT_NO = "M001";

    private final JsonObject channels = JsonParser.parseString(LocalServer.data("pay_channels.json")).getAsJsonObject();
    /** Trade number to paid. */
    private final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private final AtomicLong lastTradeNo = new AtomicLong(System.currentTimeMillis());

    /** Adds the pay routes to the server. */
    public PayServer(LocalServer server) throws IOException {
        server.route("/order/vip/", request -> success(channels))
                .route("/order/channels/", request -> success(channels))
                .route("/order/create/", request -> createOrder(request.params.get("paymentChannel")))
                .route("/order/status", request -> orderStatus(request.params.get("tradeNo")));
    }

    /** Records the order paid, as its pay channel would once the user has paid. */
    public void markPaid(String tradeNo) {
        orders.replace(tradeNo, true);
    }

    private String createOrder(String paymentChannel) {
        String tradeNo = "T" + lastTradeNo.incrementAndGet();
        orders.put(tradeNo, false);
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("merchantNo", MERCHANT_NO);
        for (JsonElement channel : channels.getAsJsonArray("payChannelList")) {
            JsonObject item = channel.getAsJsonObject();
            if (item.get("paymentChannel").getAsString().equals(paymentChannel)) {
                order.add("providerCode", item.get("providerCode"));
                JsonObject payData = new JsonObject();
                payData.addProperty("tradeNo", tradeNo);
                order.add("payData", payData);
            }
        }
        return success(order);
    }

    private String orderStatus(String tradeNo) {
        Boolean paid = tradeNo == null ? null : orders.get(tradeNo);
        if (paid == null) {
            return "{\"code\":\"NoOrder\",\"message\":\"no such order\"}";
        }
        JsonObject status = new JsonObject();
        status.addProperty("tradeNo", tradeNo);
        status.addProperty("merchantNo", MERCHANT_NO);
        status.addProperty("tradeStatus", paid ? 1 : 0);
        status.addProperty("payStatus", paid ? 1 : 0);
        return success(status);
    }

    private static String success(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply.toString();
    }
}
