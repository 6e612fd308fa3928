/*
 * Wraps a status and a data object whose only content is a list of role strings.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 某个员工已有的权限
 */
public class EmployeeRoleResult {
    private RspState status;
    private EmployeeRoleData data;

    public RspState getStatus() {
        return status;
    }

    public EmployeeRoleData getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing EmployeeRoleResult.
     */
    public class EmployeeRoleData {
        private List<String> roleJson;   //权限ID

        public List<String> getRoleJson() {
            return roleJson;
        }
    }
}
