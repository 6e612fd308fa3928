/*
 * Part of the stand-in backend server (see StubServer): the routes for accounts, login, registration, privacy and the account's package state.
 */
package com.obdator.nz.boss.stub;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
