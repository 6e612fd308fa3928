/*
 * Part of the stand-in backend server (see StubServer): the routes for the start: app versions and behaviour statistics.
 */
package com.obdator.nz.boss.stub;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer s) {
    }
}
