/*
 * Keeps only the resultStatus entry of the raw result map. A null map, or a map without that key,
 * leaves the status null.
 */
package com.ralvifen.pet.util;

import java.util.Map;

/**
 * The result map of an Alipay payment; "9000" in resultStatus means paid.
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
