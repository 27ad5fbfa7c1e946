/*
 * RecyclerView adapter that binds each ResultItem to one row. The list is kept as given, so rows
 * show whatever it holds when the RecyclerView asks, and changes need a notify call. Holder looks
 * up the two text views once per inflated row, so binding does not search the row again.
 */
package com.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.List;

/**
 * The paragraphs of the home feng-shui result, each a heading (hidden when empty) over its text.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {
    public final List<ResultItem> items;

    public ResultAdapter(List<ResultItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself and the parent only
        // supplies layout parameters.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feng_shui_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ResultItem item = items.get(position);
        holder.titleView.setText(item.title);
        // Visibility is set on every bind because rows are reused, and a row that hid an empty
        // heading must show the next one. TextUtils.isEmpty counts both null and "" as empty.
        holder.titleView.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        holder.contentView.setText(item.content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView contentView;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_result_item_title);
            contentView = itemView.findViewById(R.id.tv_result_item_content);
        }
    }
}
