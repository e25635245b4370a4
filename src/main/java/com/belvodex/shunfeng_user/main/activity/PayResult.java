/*
 * Copies resultStatus, result and memo from a payment result map into fields; a key missing from
 * the map leaves its field null.
 */
package com.belvodex.shunfeng_user.main.activity;

import java.util.Map;

/**
 * Alipay's payV2 result map read by key.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * rawResult must not be null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
