/*
 * Part of the stand-in backend server (see StubServer): the routes for suppliers, customer visits and gifts.
 */
package com.obdator.nz.boss.stub;

final class SupplierRoutes {
    private SupplierRoutes() {
    }

    static void register(StubServer s) {
    }
}
