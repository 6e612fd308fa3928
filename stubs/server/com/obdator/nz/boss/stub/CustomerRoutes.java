/*
 * Part of the stand-in backend server (see StubServer): the routes for customers.
 */
package com.obdator.nz.boss.stub;

final class CustomerRoutes {
    private CustomerRoutes() {
    }

    static void register(StubServer s) {
    }
}
