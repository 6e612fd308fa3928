/*
 * Part of the stand-in backend server (see StubServer): the routes for sales returns and stock returns.
 */
package com.obdator.nz.boss.stub;

final class ReturnRoutes {
    private ReturnRoutes() {
    }

    static void register(StubServer s) {
    }
}
