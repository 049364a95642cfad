/*
 * Shows the signed renewals from a list the caller hands in; setData and updateData both replace
 * that list and redraw all rows. A cancel tap reads the row's current adapter position and looks
 * the item up again in the list. It then builds a new cancel dialog on the screen's context,
 * passing the position to setPayType and the renewal id to setCancelType.
 */
package app.pet.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.SubscriptionResult.SubscriptionItem;
import app.dialog.AutoRenewalCancelDialogs;

/**
 * The user's signed auto-renewals. Each row's cancel button opens the cancel dialog with the row's
 * position, renewal id and title; the dialog shows the member end time.
 */
public class AutoRenewalAdapter extends RecyclerView.Adapter<AutoRenewalAdapter.ViewHolder> {

    /** Context of the renewal screen; the cancel dialog and its requests run on it. */
    private final Context context;
    /**
     * Never null: setData swaps null for an empty list.
     */
    private List<SubscriptionItem> items = new ArrayList<>();

    public AutoRenewalAdapter(Context context) {
        this.context = context;
    }

    /** Shows these renewals (null means none). */
    public void setData(List<SubscriptionItem> data) {
        // The list is kept, not copied, so changes made to it elsewhere show only after setData or
        // updateData.
        items = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    /** Shows the list again after a renewal left it. */
    public void updateData(List<SubscriptionItem> data) {
        // Same as setData: a full redraw, with no animation for a single removed row.
        setData(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.automatic_renewal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubscriptionItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());
        // A null price gives empty text. Otherwise 19.90 becomes ￥19.9/期 and 20.00 becomes ￥20/期.
        // toPlainString is needed because stripTrailingZeros turns 20.00 into 2E+1.
        holder.priceView.setText(item.getPrice() == null ? ""
                : "￥" + item.getPrice().stripTrailingZeros().toPlainString() + "/期");
        // The time is concatenated as it is, so a null time shows as 下次扣费：null.
        holder.nextTimeView.setText("下次扣费：" + item.getNextRenewalTime());
        holder.cancelView.setOnClickListener(v -> {
            // The position is read at click time, so it matches the shared list after removals.
            int index = holder.getAdapterPosition();
            // The position is NO_POSITION while the row is being removed, or after a data change
            // before the next layout; a tap at that moment is ignored.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            SubscriptionItem clicked = items.get(index);
            // A new dialog is built for every tap, on the adapter's context rather than the row
            // view's.
            new AutoRenewalCancelDialogs.AutoRenewalCancelDialog(context)
                    .setPayType(index)
                    .setCancelType(clicked.getResAutomaticRenewalId())
                    .setProductName(clicked.getTitle())
                    .bindEndTime()
                    .show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One renewal row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView contentView;
        final TextView priceView;
        final TextView nextTimeView;
        final TextView cancelView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_renewal_title);
            contentView = itemView.findViewById(R.id.tv_renewal_content);
            priceView = itemView.findViewById(R.id.tv_renewal_price);
            nextTimeView = itemView.findViewById(R.id.tv_renewal_next_time);
            cancelView = itemView.findViewById(R.id.tv_renewal_cancel);
        }
    }
}
