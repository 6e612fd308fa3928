/*
 * Part of the stand-in backend server (see StubServer): the routes for points settings and points-exchange orders.
 */
package com.obdator.nz.boss.stub;

final class IntegralRoutes {
    private IntegralRoutes() {
    }

    static void register(StubServer s) {
    }
}
