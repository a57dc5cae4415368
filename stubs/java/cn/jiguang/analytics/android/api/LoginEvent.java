// Stand-in for the JAnalytics SDK (an analytics service), written for this project: a login
// event (the login method and whether it succeeded).
package cn.jiguang.analytics.android.api;

/**
 * Unlike the SDK's LoginEvent, this one takes no extra key-value pairs.
 */
public class LoginEvent {
    private final String loginMethod;
    private final boolean loginSuccess;

    public LoginEvent(String loginMethod, boolean loginSuccess) {
        this.loginMethod = loginMethod;
        this.loginSuccess = loginSuccess;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    @Override
    public String toString() {
        return "LoginEvent{method=" + loginMethod + ", success=" + loginSuccess + "}";
    }
}
