/*
 * Callback for passing on a price together with an integer count.
 */
package com.obdator.nz.boss.bossapp.adapter;

public interface GetTotlePrice {

    public void getPrice(double price, int number);
}
