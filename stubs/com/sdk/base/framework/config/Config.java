// Stand-in for the one-key login SDK's Config (not served on Maven Central): debug switches and the hosts, none reachable here.
package com.sdk.base.framework.config;

public class Config {
    public static Boolean debug = false;
    public static Boolean isDebug = false;
    public static boolean debugHead = false;

    public enum HostConfig {
        PRODUCTE_MS("");

        private final String host;

        HostConfig(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }
}
