// Stand-in for the one-key login SDK's telecom HostUtil (not served on Maven Central): host of a URL and its IPv4 address as an int.
package cn.com.chinatelecom.account.api.http;

import java.net.InetAddress;
import java.net.URL;

public class HostUtil {
    public static String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getHostAddress(String host) {
        try {
            byte[] a = InetAddress.getByName(host).getAddress();
            return (a[3] & 0xff) << 24 | (a[2] & 0xff) << 16 | (a[1] & 0xff) << 8 | (a[0] & 0xff);
        } catch (Exception e) {
            return -1;
        }
    }
}
