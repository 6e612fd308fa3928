/*
 * Holds the list of all roles, without paging; each role has an Integer id and a name, and roles
 * sort by id.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 全部员工权限（角色）
 */
public class RspRoleResult {
    private RspState status;
    private List<RoleData> data;

    public RspState getStatus() {
        return status;
    }

    public List<RoleData> getData() {
        return data;
    }

    public class RoleData implements Comparable<RoleData> {
        private Integer id;         //权限ID
        private String roleName;    //权限名称

        public Integer getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }

        /**
         * 按权限ID排序
         */
        @Override
        public int compareTo(RoleData o) {
            // Integer.compareTo gives ascending order, so ids 3, 1, 2 sort to 1, 2, 3.
            return id.compareTo(o.id);
        }
    }
}
