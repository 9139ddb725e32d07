/*
 * Stand-in for the shop's servers, which cannot be had here: the goods pages of the shop host
 * (GET /PageCenter/PageData?RouteCode=MatrixInAppGoodsIndex3) and the in-app goods of the
 * user-config host (GET /InAppApi/GetInAppGoods), served from data/shop_pages.json and
 * data/shop_goods.json; a request that names products (InAppProductIDs=a,b) gets only their goods.
 * The app reaches it through BBDomain's server setting, as EshopUrls builds both addresses from
 * BBDomain.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class ShopServer {
    /** The one page the shop home asks for. */
    private static final String PAGE_ROUTE = "MatrixInAppGoodsIndex3";

    private ShopServer() {
    }

    /** Adds the shop routes to the server. */
    public static LocalServer addTo(LocalServer server) throws IOException {
        String pages = LocalServer.data("shop_pages.json");
        String goods = LocalServer.data("shop_goods.json");
        return server
                .route("/PageCenter/PageData", request -> PAGE_ROUTE.equals(request.params.get("RouteCode"))
                        ? pages : "{\"code\":\"404\",\"message\":\"no page " + request.params.get("RouteCode") + "\"}")
                .route("/InAppApi/GetInAppGoods", request -> inAppGoods(goods, request.params.get("InAppProductIDs")));
    }

    private static String inAppGoods(String goods, String productIds) {
        if (productIds == null) {
            return goods;
        }
        List<String> asked = Arrays.asList(productIds.split(","));
        JsonObject result = JsonParser.parseString(goods).getAsJsonObject();
        JsonObject data = result.getAsJsonObject("data");
        JsonArray kept = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("inAppGoodsInfoList")) {
            if (asked.contains(item.getAsJsonObject().get("inAppProductID").getAsString())) {
                kept.add(item);
            }
        }
        data.add("inAppGoodsInfoList", kept);
        return result.toString();
    }
}
