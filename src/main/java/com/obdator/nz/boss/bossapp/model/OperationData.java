package com.obdator.nz.boss.bossapp.model;

/**
 * An operation that the behaviour statistics count: its id, name and the activity class it belongs to.
 */
public class OperationData {
    private String id;
    private String operationName;
    private String className;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
