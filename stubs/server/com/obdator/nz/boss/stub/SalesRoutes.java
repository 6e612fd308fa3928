/*
 * Part of the stand-in backend server (see StubServer): the routes for sales, purchases, stock, stock warnings, arrears and the monthly report.
 */
package com.obdator.nz.boss.stub;

final class SalesRoutes {
    private SalesRoutes() {
    }

    static void register(StubServer s) {
    }
}
