/*
 * Generic RecyclerView adapter base holding a list of items, a context and an inflater. Subclasses
 * supply holder creation and binding through the two Impl methods, to which the framework
 * callbacks forward. addAll appends with a range notification, and refresh swaps in a new list.
 */
package com.obdator.nz.boss.bossapp.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter <T> extends RecyclerView.Adapter<BaseRecyclerViewHolder>{
    public Context context;
    public LayoutInflater layoutInflater;
    public List<T> list;

    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolderImpl(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindViewHolderImpl(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public abstract BaseRecyclerViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderImpl(BaseRecyclerViewHolder holder, int position) ;

    public void addAll(List<T> list){
        if(list!=null&&list.size()>0){
            if(this.list==null){
                this.list = new ArrayList<>();
            }
            // Insert start is the old size: 5 existing rows plus 3 new ones notify positions 5 to
            // 7.
            int start = this.list.size();
            this.list.addAll(list);
            notifyItemRangeInserted(start,list.size());
        }
    }

    /**
     * Keeps the passed list itself, which later addAll calls append to, and redraws every row;
     * null shows no rows.
     */
    public void refresh(List<T> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public  interface OnItemClickListener{
        void onItemClickListener(View view, int p, Object item);
    }

    public void setOnItemClickLinster(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Each position is its own view type, so onCreateViewHolderImpl receives the position as
     * viewType and holders are not reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
