/*
 * Stand-in for the app's feedback server, on LocalServer: keeps each feedback form that is posted to
 * its path and answers success; a post without any field is refused. Replies are {code, message, data};
 * code "0" is success.
 */
package localserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {
    /** The forms received, oldest first. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    /** Adds the feedback route at the path to the server. */
    public FeedbackServer(LocalServer server, String path) {
        server.route(path, this::receive);
    }

    private String receive(LocalServer.Request request) {
        if (!"POST".equals(request.method)) {
            return null;
        }
        if (request.params.isEmpty()) {
            return "{\"code\":\"EmptyFeedback\",\"message\":\"empty feedback\",\"data\":[]}";
        }
        received.add(request.params);
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":[]}";
    }
}
