/*
 * Part of the stand-in backend server (see StubServer): the routes for employees and roles.
 */
package com.obdator.nz.boss.stub;

final class EmployeeRoutes {
    private EmployeeRoutes() {
    }

    static void register(StubServer s) {
    }
}
