/*
 * RecyclerView adapter for phone contacts; each bound row shows a name, a number and a check state
 * from its ContactsBean. A row shows its letter heading only when its header word differs from the
 * row above, so rows with the same word must be adjacent to share one heading. Clicks go to an
 * optional listener with the holder's current position; the adapter does not change the check
 * state itself.
 */
package com.obdator.nz.boss.bossapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdator.nz.boss.bossapp.R;
import com.obdator.nz.boss.bossapp.been.ContactsBean;

import java.util.List;

/**
 * 手机联系人列表：每组第一个联系人上方显示索引字母，点击一行切换选中
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private List<ContactsBean> list;
    /**
     * The row layout to inflate; it must contain the four view ids that ViewHolder looks up.
     */
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ContactsAdapter(List<ContactsBean> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent with attachToRoot false, so RecyclerView adds the view itself
        // and the XML layout parameters still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactsBean bean = list.get(position);
        holder.header.setText(bean.getHeaderWord());
        // Example: header words A, A, B show headings on rows 0 and 2 only. Visibility is set both
        // ways because holders are reused.
        if (position == 0 || !bean.getHeaderWord().equals(list.get(position - 1).getHeaderWord())) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(bean.getName());
        holder.number.setText(bean.getNumber());
        holder.check.setChecked(bean.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time rather than using the bound
                    // position, so moves or inserts since binding do not misreport the row.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        TextView name;
        TextView number;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.contacts_item_header);
            name = (TextView) itemView.findViewById(R.id.contacts_item_name);
            number = (TextView) itemView.findViewById(R.id.contacts_item_number);
            check = (CheckBox) itemView.findViewById(R.id.contacts_item_check);
        }
    }
}
