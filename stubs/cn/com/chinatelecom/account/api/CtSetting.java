// Stand-in for the one-key login SDK's telecom CtSetting (not served on Maven Central): per-call timeouts, with defaults for none.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    private static final int DEFAULT_TIMEOUT = 3000;
    private final int connTimeout;
    private final int readTimeout;

    public CtSetting(int connTimeout, int readTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
    }

    public static int getConnTimeout(CtSetting setting) {
        return setting == null || setting.connTimeout <= 0 ? DEFAULT_TIMEOUT : setting.connTimeout;
    }

    public static int getReadTimeout(CtSetting setting) {
        return setting == null || setting.readTimeout <= 0 ? DEFAULT_TIMEOUT : setting.readTimeout;
    }
}
