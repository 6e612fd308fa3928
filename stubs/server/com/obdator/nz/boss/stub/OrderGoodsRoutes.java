/*
 * Part of the stand-in backend server (see StubServer): the routes for ordering goods: goods, shops, ads, orders and payment.
 */
package com.obdator.nz.boss.stub;

final class OrderGoodsRoutes {
    private OrderGoodsRoutes() {
    }

    static void register(StubServer s) {
    }
}
