// Stand-in for the one-key login SDK's Constant (not served on Maven Central): there is no report server here, so the report URLs are not reachable and reports fail locally.
package com.chuanglan.shanyan_sdk;

public class Constant {
    public static final String HTTP_BASE_URL = "";
    public static final String ERROR_REPORT_PATH = "error_report";
    public static final String FULL_REPORT_PATH = "full_report";
}
