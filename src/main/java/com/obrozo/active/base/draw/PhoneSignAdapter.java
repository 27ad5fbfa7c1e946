/*
 * Binds each sign-in day of a list to a row showing its day number and a signed or unsigned icon.
 * The list is kept by reference, so changes made to it show only after the adapter is notified.
 */
package com.obrozo.active.base.draw;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.SignInResponse;
import com.gd.coin.R;

import java.util.List;

/**
 * The days of the phone sign-in period, each with its number and whether it was signed.
 */
public class PhoneSignAdapter extends RecyclerView.Adapter<PhoneSignAdapter.Holder> {
    public List<SignInResponse.SignInDay> days;

    public PhoneSignAdapter(List<SignInResponse.SignInDay> days) {
        this.days = days;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ot_n_item_phone_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SignInResponse.SignInDay day = days.get(position);
        // The number is turned into text because setText with a plain int is taken as a string
        // resource id.
        holder.dayView.setText(String.valueOf(day.currentDay));
        // Only state 1 counts as signed; any other value, 0 included, shows the not-yet-signed
        // icon.
        holder.stateView.setImageResource(day.getSignState() == 1
                ? R.drawable.ot_n_phone_sign_already_sign_ok_icon : R.drawable.ot_n_phone_sign_not_sign_future);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip instead of failing.
        return days == null ? 0 : days.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public ImageView stateView;

        public Holder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.tv_sign_day);
            stateView = itemView.findViewById(R.id.iv_sign_state);
        }
    }
}
