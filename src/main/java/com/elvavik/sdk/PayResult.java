/*
 * Parses once in the constructor. Parts without "={" and unknown keys are skipped, and a null
 * input leaves all three fields null.
 */
package com.elvavik.sdk;

/**
 * The Alipay SDK's result text, "resultStatus={9000};memo={...};result={...}", split into its
 * parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // E.g. "resultStatus={9000};memo={};result={ok}" loses its last "}". Splitting on "};"
        // then gives "resultStatus={9000", "memo={" and "result={ok", so the values are 9000, an
        // empty string and ok.
        String raw = rawResult.endsWith("}") ? rawResult.substring(0, rawResult.length() - 1) : rawResult;
        for (String part : raw.split("\\};")) {
            int eq = part.indexOf("={");
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the same layout, with a null field printed as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
