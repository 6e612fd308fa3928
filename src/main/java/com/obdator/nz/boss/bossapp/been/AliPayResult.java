/*
 * Copies the resultStatus and result entries out of a raw result map; other keys are ignored.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果表：resultStatus（9000 成功，6001 取消）与 result。
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
