/*
 * Shows a list of coin records as RecyclerView rows, each with a formatted time and a signed coin
 * amount. onCreateViewHolder inflates a row and looks up its three text views once.
 * onBindViewHolder then fills them from the record at that position. A record that carries an
 * error report triggers that report instead, and the row's views are left as they were. Record
 * times are in seconds and become milliseconds before formatting.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 金币明细
 * */
public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.ViewHolder>{

    public Context context;
    public List<CoinRecord> items;
    /**
     * Holds only the row view inflated most recently; each call to onCreateViewHolder replaces it.
     */
    public View view;

    //构造函数
    public CoinDetailAdapter(Context context, List<CoinRecord> items){
        this.context = context;
        this.items = items;
    }

    //内部类
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextView timeView;
        public TextView coinView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            timeView = itemView.findViewById(R.id.item_time);
            coinView = itemView.findViewById(R.id.item_coin);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinRecord record = items.get(position);

        AuditsReportParser report = record.getError();

        // Returning here skips every setText call below, so a recycled holder still shows what it
        // showed for its previous record.
        if(report != null){
            report.report();
            return;
        }

        //添加文字
        long time = record.getTime();
        holder.timeView.setText(formatTime(time));

        // Positive amounts get a decoded prefix, and negative ones already carry their minus sign
        // from the number itself. For zero neither branch sets the coin text.
        if(record.getCoin() > 0){
            holder.coinView.setText(StringDecoder.decode("") + record.getCoin());
        }

        if(record.getCoin() < 0){
            holder.coinView.setText("" + record.getCoin());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_coin_datail_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public final CharSequence formatTime(long logdate){
        // A new formatter is built on each call. For example, a logdate of 60 becomes 60000 ms,
        // which is one minute after the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        String datetime = formatter.format(new Date(logdate * 1000L));
        return  datetime;
    }
}
