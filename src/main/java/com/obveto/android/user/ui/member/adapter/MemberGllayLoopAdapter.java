/*
 * Feeds a gallery RecyclerView with GallyBean level cards in a loop: the count it reports is
 * effectively endless, and every bind maps its position back onto the real list. Each bind fills
 * in the level, the needed-value text, the progress bar and the remaining text. It also marks the
 * card selected unless the card is flagged as not reached.
 */
package com.obveto.android.user.ui.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.bean.GallyBean;

import java.util.List;

/**
 * The level cards, repeated without end so the gallery can be swiped either way: position p shows
 * card p % size. A card shows its level, the value it starts at and the progress into it; the
 * member's own level also shows what is left to the next.
 */
public class MemberGllayLoopAdapter extends RecyclerView.Adapter<MemberGllayLoopAdapter.Holder> {
    private final Context context;
    private final List<GallyBean> items;

    public MemberGllayLoopAdapter(Context context, List<GallyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 items, so onBindViewHolder is never called and the modulo below
        // never divides by zero.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.member_level_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // With 5 cards, position 12 binds card 12 % 5 = 2, and position 5 wraps back to card 0.
        GallyBean item = items.get(position % items.size());
        holder.level.setText(item.getLevel());
        holder.needValue.setText(context.getString(R.string.member_level_need, item.getNeedValue()));
        holder.progress.setProgress(item.getCurrentProgress());
        holder.down.setText(item.getDwonString());
        // Only a card whose flag is 0 shows the remaining text; every other value hides it.
        holder.down.setVisibility(item.getGetThisLevel() == 0 ? View.VISIBLE : View.GONE);
        // Every flag but 1 marks the card selected, so the member's own level and the reached
        // levels share the selected look.
        holder.itemView.setSelected(item.getGetThisLevel() != 1);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView level;
        final TextView needValue;
        final ProgressBar progress;
        final TextView down;

        Holder(View view) {
            super(view);
            level = view.findViewById(R.id.itemTitle);
            needValue = view.findViewById(R.id.itemValue);
            progress = view.findViewById(R.id.levelProgress);
            down = view.findViewById(R.id.itemDesc);
        }
    }
}
