/*
 * Shows the cash-bonus offers in a RecyclerView, one text row per offer. ListAdapter diffs each
 * submitted list with DIFF_CALLBACK. onBindViewHolder formats the deposit range and bonus into the
 * row. Each row's click passes its offer to the listener given at construction.
 */
package com.app.baba.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.R;
import com.app.baba.models.CashBonusModel;

import java.util.Objects;

/**
 * Lists the cash-bonus offers (deposit range and bonus percentage); tapping one hands it to the
 * listener.
 */
public class CashBonusAdapter extends ListAdapter<CashBonusModel, RecyclerView.ViewHolder> {

    public interface OnCashBonusItemClickListener {
        void onItemClick(CashBonusModel offerData);
    }

    /**
     * Offers are matched by id. A matched offer is rebound only when its minimum deposit, maximum
     * deposit or bonus percentage changes. The percentage is compared through Objects.equals,
     * which also treats two nulls as equal.
     */
    private static final DiffUtil.ItemCallback<CashBonusModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<CashBonusModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CashBonusModel oldItem, @NonNull CashBonusModel newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CashBonusModel oldItem, @NonNull CashBonusModel newItem) {
            return oldItem.getMin_deposit() == newItem.getMin_deposit()
                    && oldItem.getMax_deposit() == newItem.getMax_deposit()
                    && Objects.equals(oldItem.getBonus_percentage(), newItem.getBonus_percentage());
        }
    };

    private final OnCashBonusItemClickListener listener;

    public CashBonusAdapter(OnCashBonusItemClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is itself the row's TextView, which onBindViewHolder casts to
        // TextView. RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_bonus, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CashBonusModel offer = getItem(position);
        // For example "₹500 - ₹1000 : 10% Bonus".
        ((TextView) holder.itemView).setText("\u20B9" + offer.getMin_deposit() + " - \u20B9" + offer.getMax_deposit() + " : " + offer.getBonus_percentage() + "% Bonus");
        // The listener receives the offer captured at bind time, which a rebind replaces with the
        // current one.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(offer));
    }
}
