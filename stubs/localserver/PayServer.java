/*
 * Stand-in for the order centre's pay server (a billing service that cannot be had here), on
 * LocalServer, serving every call of OrderCenterApi from data/order_centre.json: the lists by the
 * name asked for, the gold balance, and orders. An order is refused when the data does not hold
 * what it buys or its pay channel, or when the user has paid for it already; it gets a fresh trade
 * number (a common pay order keeps its singleNo) and stays unpaid until the caller's own markPaid
 * records it paid. The order status, buy state, course buy state, bought albums, subscription
 * status and Google receipt sync are worked out from the orders made. Replies are
 * {code, message, data}; code "0" is success.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class PayServer {
    private static final String MERCHANT_NO = "M001";
    /**
     * The list routes: path; the data entry that holds the list, or the lists by the name that ends
     * the path; the reply's field for the list.
     */
    private static final String[][] LISTS = {
            {"/order/vip/", "vip", "packageInfoList"},
            {"/order/channels/", "channels", "payChannelList"},
            {"/order/inAppGoods", "inAppGoods", "inAppGoodsInfoList"},
            {"/order/products", "products", "subscribeList"},
    };
    /**
     * What an order of each kind (order/create/KIND) buys: the request's parameter, and the data
     * entry and field that must hold it. Recharges and gold paid for with money buy an amount.
     */
    private static final String[][] GOODS = {
            {"vip", "packageID", "vip", "packageID"},
            {"pay", "packageID", "vip", "packageID"},
            {"gold", "goodsId", "inAppGoods", "packageID"},
            {"inApp", "productID", "inAppGoods", "packageID"},
            {"course", "mediaID", "courses", "mediaID"},
            {"album", "productID", "albums", "productID"},
            {"subscribe", "productContractID", "products", "packageID"},
            {"common", "payProductId", "products", "apple_ProductID"},
    };

    private final JsonObject data = JsonParser.parseString(LocalServer.data("order_centre.json")).getAsJsonObject();
    /** The orders made: kind, the parameters they were made with, trade number, status, receipts. */
    private final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    private final AtomicLong lastTradeNo = new AtomicLong(System.currentTimeMillis());

    /** Adds the pay routes to the server. */
    public PayServer(LocalServer server) throws IOException {
        for (String[] list : LISTS) {
            server.route(list[0], request -> list(request.path.substring(list[0].length()), list[1], list[2]));
        }
        server.route("/order/create/", this::createOrder)
                .route("/order/status", request -> found(find(orders, "tradeNo", request.params.get("tradeNo")),
                        "NoOrder", "no such order"))
                .route("/order/subscribe/order", request -> found(find(newestFirst(), "packageID",
                        request.params.get("packageID")), "NoOrder", "no order for this package"))
                .route("/order/subscribe/status", request -> subscribeStatus(request.params.get("payProductId")))
                .route("/order/buyStatus", request -> success(object("orderList", array(orders))))
                .route("/order/gold", request -> success(object("gold", data.get("gold"))))
                .route("/order/course", request -> course(request.params.get("mediaID")))
                .route("/order/albums", request -> albums())
                .route("/order/google/sync", this::sync)
                .route("/order/google/account", request -> holding(request, "receipts").isEmpty()
                        ? error("No_Account", "no account holds these receipts") : success(new JsonObject()))
                .route("/order/google/trades", request -> success(array(holding(request, "receipts"))));
    }

    /** Records the order paid, as its pay channel would once the user has paid. */
    public void markPaid(String tradeNo) {
        JsonObject order = find(orders, "tradeNo", tradeNo);
        if (order != null) {
            order.addProperty("tradeStatus", 1);
            order.addProperty("payStatus", 1);
        }
    }

    private String list(String name, String entry, String field) {
        JsonElement items = name.isEmpty() ? data.get(entry) : data.getAsJsonObject(entry).get(name);
        return items == null ? error("NoList", "no list " + name) : success(object(field, items));
    }

    private String createOrder(LocalServer.Request request) {
        String kind = request.path.substring("/order/create/".length());
        for (String[] goods : GOODS) {
            if (!goods[0].equals(kind)) {
                continue;
            }
            String id = request.params.get(goods[1]);
            if (find(items(goods[2]), goods[3], id) == null) {
                return error("CreateFail", "no " + goods[1] + " " + id);
            }
            if (find(paid(kind), goods[1], id) != null) {
                return error("Fail", "你已购买过该商品");
            }
        }
        String paymentChannel = request.params.get("paymentChannel");
        JsonObject channel = find(data.getAsJsonArray("payChannelList"), "paymentChannel", paymentChannel);
        if (paymentChannel != null && channel == null) {
            return error("NoChannel", "no pay channel " + paymentChannel);
        }
        JsonObject order = new JsonObject();
        order.addProperty("kind", kind);
        request.params.forEach(order::addProperty);
        String tradeNo = request.params.getOrDefault("singleNo", "T" + lastTradeNo.incrementAndGet());
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("merchantNo", MERCHANT_NO);
        order.addProperty("tradeStatus", 0);
        order.addProperty("payStatus", 0);
        order.add("receipts", new JsonArray());
        if (channel != null) {
            order.add("providerCode", channel.get("providerCode"));
            order.add("payData", object("tradeNo", new JsonPrimitive(tradeNo)));
        }
        orders.add(order);
        return success(order);
    }

    /** Subscribed: a paid order for the product, made through common pay or for a package. */
    private String subscribeStatus(String payProductId) {
        List<JsonObject> paid = paid(null);
        JsonObject order = find(paid, "payProductId", payProductId);
        if (order == null) {
            order = find(paid, "channelProductID", payProductId);
        }
        return found(order, "NotSubscribed", "no paid subscription to " + payProductId);
    }

    private String course(String mediaID) {
        JsonObject course = find(data.getAsJsonArray("courses"), "mediaID", mediaID);
        if (course == null) {
            return error("NoCourse", "no course " + mediaID);
        }
        JsonObject state = object("needBuy", course.get("needBuy"));
        state.addProperty("isBuy", find(paid("course"), "mediaID", mediaID) == null ? 0 : 1);
        return success(state);
    }

    private String albums() {
        JsonArray bought = new JsonArray();
        for (JsonObject order : paid("album")) {
            bought.add(order.get("productID").getAsInt());
        }
        return success(object("list", bought));
    }

    /** Keeps the receipts with the order made before the user paid in Google Play. */
    private String sync(LocalServer.Request request) {
        String placeholderOrderID = request.params.get("placeholderOrderID");
        JsonObject order = find(orders, "tradeNo", placeholderOrderID);
        List<String> codes = values(request, "codes");
        if (order == null || codes.isEmpty()) {
            return error("SyncOrder", "no order " + placeholderOrderID + " for the receipts");
        }
        codes.forEach(order.getAsJsonArray("receipts")::add);
        return success(order);
    }

    /** The orders that hold one of the receipts in the request's repeated form field. */
    private List<JsonObject> holding(LocalServer.Request request, String field) {
        List<String> receipts = values(request, field);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders) {
            JsonArray held = order.getAsJsonArray("receipts");
            if (receipts.stream().anyMatch(receipt -> held.contains(new JsonPrimitive(receipt)))) {
                found.add(order);
            }
        }
        return found;
    }

    /** The paid orders of the kind, or of every kind for null. */
    private List<JsonObject> paid(String kind) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : orders) {
            if ((kind == null || kind.equals(text(order, "kind"))) && order.get("tradeStatus").getAsInt() == 1) {
                paid.add(order);
            }
        }
        return paid;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> newest = new ArrayList<>(orders);
        Collections.reverse(newest);
        return newest;
    }

    /** The data entry's items; an entry of named lists gives the items of them all. */
    private JsonArray items(String entry) {
        JsonElement items = data.get(entry);
        if (items.isJsonArray()) {
            return items.getAsJsonArray();
        }
        JsonArray all = new JsonArray();
        items.getAsJsonObject().entrySet().forEach(list -> all.addAll(list.getValue().getAsJsonArray()));
        return all;
    }

    /** The first item whose field holds the value, or null. */
    private static JsonObject find(Iterable<? extends JsonElement> items, String field, String value) {
        for (JsonElement item : items) {
            if (value != null && value.equals(text(item.getAsJsonObject(), field))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null ? null : value.getAsString();
    }

    /** All values of a form field that the request repeats (codes=a&codes=b). */
    private static List<String> values(LocalServer.Request request, String field) {
        List<String> values = new ArrayList<>();
        for (String pair : request.body.split("&")) {
            if (pair.startsWith(field + "=")) {
                values.add(URLDecoder.decode(pair.substring(field.length() + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject object(String field, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(field, value);
        return object;
    }

    private static String found(JsonObject item, String code, String message) {
        return item == null ? error(code, message) : success(item);
    }

    private static String error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply.toString();
    }

    private static String success(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply.toString();
    }
}
