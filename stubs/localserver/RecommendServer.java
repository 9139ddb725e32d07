/*
 * Stand-in for the app-recommendation server of com.ralbetec.jalnoren.wmrecommend: answers
 * GET recommend/places?placeIds=12,13 with the result in data/recommend.json, keeping only the
 * places asked for.
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RecommendServer {

    private RecommendServer() {
    }

    /** Adds the recommendation route to the server. */
    public static LocalServer addTo(LocalServer server) {
        return server.route("/recommend/places", RecommendServer::places);
    }

    private static String places(LocalServer.Request request) throws IOException {
        JsonObject result = JsonParser.parseString(LocalServer.data("recommend.json")).getAsJsonObject();
        List<String> asked = Arrays.asList(request.params.getOrDefault("placeIds", "").split(","));
        JsonObject places = result.getAsJsonObject("placesInfoBeanMap");
        for (String placeId : new ArrayList<>(places.keySet())) {
            if (!asked.contains(placeId)) {
                places.remove(placeId);
            }
        }
        return result.toString();
    }
}
