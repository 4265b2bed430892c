/*
 * Holds a session's id, url and token as plain mutable fields; nothing is set by construction, so
 * each getter returns null until its setter runs.
 */
package app.net.callback;

/**
 * 会话信息
 */
public class SessionInfo {
    public String sessionId;
    public String url;
    public String token;

    public String getUrl() {
        return url;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
