/*
 * Uses the flat code/msg/data form of the sso answers; data wraps only the terminal group id, to
 * be read after checking code.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 统一登录(sso)按终端取注册用终端组的返回：code 200 成功，data.id 为终端组 id。
 */
public class RspSsoGetTerminalGroup {
    private int code;
    private String msg;
    private TerminalGroup data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TerminalGroup getData() {
        return data;
    }

    public static class TerminalGroup {
        private String id;

        public String getId() {
            return id;
        }
    }
}
