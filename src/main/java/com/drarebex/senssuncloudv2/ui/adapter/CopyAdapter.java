/*
 * Shows ten rows inflated from item_copy and leaves each row as the layout was inflated, without
 * reading the base adapter's data list.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;

public class CopyAdapter extends MyRecyclerViewAdapter<String,CopyAdapter.ViewHolder> {


    public CopyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CopyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_copy);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10 whatever setData holds, so binding must not index into the data
        // list.
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull CopyAdapter.ViewHolder holder, int position) {

    }
    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }
    }
}
