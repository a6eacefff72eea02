package com.garroza.base.alipay;

/**
 * Alipay's raw pay result, e.g. resultStatus={9000};result={...};memo={...}. "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.lastIndexOf("}");
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
