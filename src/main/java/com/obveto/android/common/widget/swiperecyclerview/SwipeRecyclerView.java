/*
 * Wraps whatever adapter it is given in a MenuAdapter. Each row becomes a horizontal scroll view
 * holding the real item view at the list's width, followed by the right-hand menu buttons;
 * scrolling the row sideways reveals them. Menus are built only when a holder is created, and only
 * if they are enabled and a creator is set. Both setters should therefore be called before rows
 * are created. The inner adapter keeps its own positions and view types, and its change
 * notifications are relayed.
 */
package com.obveto.android.common.widget.swiperecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows swipe left to show the buttons its SwipeMenuCreator gives them; a tap on
 * a button reaches the menu-click listener with the row's position.
 */
public class SwipeRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    private OnItemMenuClickListener menuClickListener;
    /**
     * Off by default, so no menus are built until it is enabled.
     */
    private boolean menuEnabled;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setSwipeItemMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapping happens here, so getAdapter returns the MenuAdapter, not the adapter passed
        // in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private static final class MenuHolder extends ViewHolder {
        final ViewHolder inner;
        final HorizontalScrollView row;

        MenuHolder(HorizontalScrollView row, ViewHolder inner) {
            super(row);
            this.row = row;
            this.inner = inner;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter inner;

        MenuAdapter(Adapter inner) {
            this.inner = inner;
            // Positions are identical in both adapters, so each relayed range passes through
            // unchanged.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inner holder is created against the real parent, but its view ends up inside the
            // row's LinearLayout.
            ViewHolder innerHolder = inner.onCreateViewHolder(parent, viewType);
            HorizontalScrollView row = new HorizontalScrollView(parent.getContext());
            row.setHorizontalScrollBarEnabled(false);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(parent.getContext());
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            line.addView(innerHolder.itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            row.addView(line);
            MenuHolder holder = new MenuHolder(row, innerHolder);
            // Only the right-side items are added; the creator can fill the left menu, but it is
            // not shown.
            if (menuEnabled && menuCreator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                menuCreator.onCreateMenu(left, right, viewType);
                for (SwipeMenuItem item : right.items) {
                    line.addView(button(item, holder));
                }
            }
            return holder;
        }

        private TextView button(SwipeMenuItem item, MenuHolder holder) {
            TextView button = new TextView(item.context);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(new LinearLayout.LayoutParams(item.width, item.height));
            button.setOnClickListener(v -> {
                // Tapping a button first scrolls the row back to hide the menu, then reports the
                // tap.
                holder.row.smoothScrollTo(0, 0);
                // The position is read at tap time and skipped when it is NO_POSITION, because a
                // holder can outlive its row, for example while that row is being removed.
                if (menuClickListener != null && holder.getAdapterPosition() != NO_POSITION) {
                    menuClickListener.onItemClick(new SwipeMenuBridge(), holder.getAdapterPosition());
                }
            });
            return button;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            // Recycled rows keep their scroll offset, so each bind resets it to hide a menu left
            // open on another item.
            holder.row.scrollTo(0, 0);
            inner.onBindViewHolder(holder.inner, position);
        }
    }
}
