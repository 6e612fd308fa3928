/*
 * Part of the stand-in backend server (see StubServer): the routes for the nine reports.
 */
package com.obdator.nz.boss.stub;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(StubServer s) {
    }
}
