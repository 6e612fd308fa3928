/*
 * Part of the stand-in backend server (see StubServer): the routes for trade orders with shipping, and buy inquiries.
 */
package com.obdator.nz.boss.stub;

final class TradeOrderRoutes {
    private TradeOrderRoutes() {
    }

    static void register(StubServer s) {
    }
}
