/*
 * Minimal holder that only wraps an item view; BaseRecyclerAdapter uses it as its holder type.
 */
package com.obdator.nz.boss.bossapp.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
