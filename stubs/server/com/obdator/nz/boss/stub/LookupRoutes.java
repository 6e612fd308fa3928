/*
 * Part of the stand-in backend server (see StubServer): the routes for product look-ups and the permit application wizard.
 */
package com.obdator.nz.boss.stub;

final class LookupRoutes {
    private LookupRoutes() {
    }

    static void register(StubServer s) {
    }
}
