package cn.sytarex.service.fireolive;

/**
 * A request to the FireOlive server, sent as JSON {action, path}.
 */
public class OliveRequest {
    private String action;
    private String path;

    public OliveRequest(String action, String path) {
        this.action = action;
        this.path = path;
    }
}
