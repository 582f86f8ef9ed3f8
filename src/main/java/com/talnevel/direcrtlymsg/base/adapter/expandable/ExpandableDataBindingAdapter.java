/*
 * RecyclerView adapter over a flat list of data-bound rows, where an expandable row's children are
 * inserted right after it when it opens and removed when it closes. Each Item carries a view model
 * and the binding variable it is set into, and getType picks the layout through
 * getLayoutResIdFromType. On bind, an expandable row's view model gets a listener that calls
 * expandItem or collapseItem, so a click on the row edits the list and sends the matching change
 * notifications. The expanded flag lives on each ExpandableItem and is set only after its children
 * are in the list.
 */
package com.talnevel.direcrtlymsg.base.adapter.expandable;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.binding.DataBindingViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableDataBindingAdapter
        extends RecyclerView.Adapter<ExpandableDataBindingAdapter.SimpleViewHolder> {

    /**
     * Row entry pairing a view model with the data-binding variable id it is bound to, plus a type
     * used to choose the layout.
     */
    public static abstract class Item<VM extends BaseObservable> {
        private VM mViewModel;

        public Item(VM viewModel) {
            mViewModel = viewModel;
        }

        public abstract int getType();

        public VM getViewModel() {
            return mViewModel;
        }

        protected abstract int getBindingVariable();
    }

    public static class SimpleViewHolder<B extends ViewDataBinding> extends DataBindingViewHolder<B> {

        public SimpleViewHolder(B binder) {
            super(binder);
        }

        @Override
        public final void bindData() {
            // not used
        }

        /**
         * Sets the item's view model into its binding variable and tags the row's root with the
         * item, so the item can be read back from the view.
         */
        @CallSuper
        public void bind(Item item) {
            getBinder().setVariable(item.getBindingVariable(), item.getViewModel());
            getBinder().getRoot().setTag(R.id.adapter_view_item, item);
        }
    }

    /**
     * Row owning the child rows shown beneath it while expanded; the constructor links the view
     * model back to this item so its clicks can find it.
     */
    public static abstract class ExpandableItem<VM extends BaseExpandableViewModel, ChildItem extends Item>
            extends Item<VM> {

        private final ArrayList<ChildItem> mChildren = new ArrayList<>();
        private boolean mIsExpanded;

        public ExpandableItem(VM viewModel) {
            super(viewModel);
            viewModel.setExpandableItem(this);
        }

        public boolean isExpanded() {
            return mIsExpanded;
        }

        public void setExpanded(boolean expanded) {
            mIsExpanded = expanded;
        }

        public List<ChildItem> getChildren() {
            return mChildren;
        }

        /**
         * Copies into the owned list, so later changes to the argument do not reach it; null
         * leaves no children.
         */
        public void setChildren(List<ChildItem> children) {
            mChildren.clear();
            if (children != null) {
                mChildren.addAll(children);
            }
            mChildren.trimToSize();
        }

        public void addChild(ChildItem child) {
            mChildren.add(child);
        }

        /**
         * Redeclared so that on a raw ExpandableItem the return type erases to
         * BaseExpandableViewModel rather than BaseObservable, which lets onBindViewHolder use it
         * without a cast.
         */
        @Override
        public VM getViewModel() {
            return super.getViewModel();
        }
    }

    @LayoutRes
    public abstract int getLayoutResIdFromType(int viewType);

    private List<Item> mItems = new ArrayList<>();

    /**
     * Replaces the list with a copy of the argument (empty for null) and redraws everything; the
     * items' expanded flags are left as they are.
     */
    public void setItems(List<Item> items) {
        mItems = new ArrayList<>();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return mItems;
    }

    private boolean isPositionValid(int position) {
        return position >= 0 && position < getItemCount();
    }

    private boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    @Nullable
    public Item getItemAt(int position) {
        return isPositionValid(position) ? mItems.get(position) : null;
    }

    /**
     * Inserting after the last item appends at the end, so both branches give the same list; with
     * 3 items and position 2, the new rows start at index 3. An invalid position or an empty list
     * does nothing.
     */
    protected void addItemsAfter(int position, @NonNull List<Item> items) {
        if (!isPositionValid(position) || items.isEmpty()) {
            return;
        }
        int positionToInsert = position + 1;
        if (isLastItem(position)) {
            mItems.addAll(items);
            notifyItemRangeInserted(positionToInsert, items.size());
        } else {
            mItems.addAll(positionToInsert, items);
            notifyItemRangeInserted(positionToInsert, items.size());
        }
    }

    protected void addItemAfter(int position, @NonNull Item item) {
        if (isPositionValid(position)) {
            int positionToInsert = position + 1;
            if (isLastItem(position)) {
                mItems.add(item);
            } else {
                mItems.add(positionToInsert, item);
            }
            notifyItemInserted(positionToInsert);
        }
    }

    protected void removeItemsAt(int position, int count) {
        if (!isPositionValid(position)) {
            return;
        }
        // Clamps the range to the list end: with 5 items, position 3 and count 4, lastPosition is
        // 5 and two items are removed.
        int lastPosition = Math.min(position + count, getItemCount());
        for (int i = position; i < lastPosition; i++) {
            // the following items shift down after each removal
            mItems.remove(position);
        }
        notifyItemRangeRemoved(position, lastPosition - position);
    }

    protected Item removeItemAt(int position) {
        if (!isPositionValid(position)) {
            return null;
        } else {
            Item item = mItems.remove(position);
            notifyItemRemoved(position);
            return item;
        }

    }

    /**
     * Only the start position is checked, so position plus the list size must stay within the
     * list; List.set throws past its end.
     */
    protected void replaceItemsAt(int position, @NonNull List<Item> items) {
        if (isPositionValid(position)) {
            for (int i = 0; i < items.size(); i++) {
                mItems.set(position + i, items.get(i));
            }
            notifyItemRangeChanged(position, items.size());

        }
    }

    protected Item replaceItemAt(int position, @NonNull Item item) {
        if (!isPositionValid(position)) {
            return null;
        } else {
            Item replaced = mItems.set(position, item);
            notifyItemChanged(position);
            return replaced;
        }
    }

    public void clearAndAddItemsFrom(int position, @NonNull List<Item> items) {
        // Also accepts the list size as a position, which keeps every item and appends; otherwise
        // the items from position on are dropped before the new ones go in.
        if (isPositionValid(position) || position == getItemCount()) {
            mItems = mItems.subList(0, position);
            mItems.addAll(position, items);
            notifyDataSetChanged();
        }
    }

    public void expandAll() {
        // Walks by index, as expanding inserts rows after the current one; the inserted children
        // are reached in turn. Items already expanded keep their rows.
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item instanceof ExpandableItem && !((ExpandableItem) item).isExpanded()) {
                expandItem(((ExpandableItem) item), true);
            }
        }
    }

    public void collapseAll() {
        // Walks by index, as collapsing removes the rows after the current one.
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item instanceof ExpandableItem) {
                collapseItem(((ExpandableItem) item), true);
            }
        }
    }

    /**
     * Told of an expand or collapse only when the change comes from a row's own view model;
     * expandAll and collapseAll pass isManually as true and stay silent.
     */
    public interface OnCollapseExpandListener {
        void onItemExpanded(Item item);

        void onItemCollapsed(Item item);
    }

    private OnCollapseExpandListener mListener;

    public void setOnCollapseExpandListener(OnCollapseExpandListener listener) {
        mListener = listener;
    }

    protected void expandItem(ExpandableItem item, boolean isManually) {
        int parentIndex = mItems.indexOf(item);
        expandItem(item, isManually, parentIndex);
    }

    /**
     * An item not found in the list (index -1), or one with no children, is left unchanged and is
     * not marked expanded. This method does not check the expanded flag; expandAll checks it
     * before calling.
     */
    protected void expandItem(ExpandableItem item, boolean isManually, int parentIndex) {
        List<Item> children = item.getChildren();
        if (parentIndex == -1 || children.isEmpty()) {
            return;
        }

        addItemsAfter(parentIndex, children);
        item.setExpanded(true);

        if (mListener != null && !isManually) {
            mListener.onItemExpanded(item);
        }
    }

    protected void collapseItem(ExpandableItem item, boolean isManually) {
        int parentIndex = mItems.indexOf(item);
        collapseItem(item, isManually, parentIndex);
    }

    protected void collapseItem(ExpandableItem item, boolean isManually, int parentIndex) {
        // A closed item has no child rows in the list to remove.
        if (!item.isExpanded()) {
            return;
        }
        List<Item> children = item.getChildren();
        if (parentIndex == -1 || children.isEmpty()) {
            return;
        }

        int childrenSize = children.size();
        // Walks from the last child back so each removal leaves the indexes of earlier children in
        // place. An expanded child is collapsed first so its own rows go too; the rows of earlier
        // expanded children stand before a child, so its index is looked up.
        for (int i = childrenSize - 1; i >= 0; i--) {
            int index = mItems.indexOf(children.get(i));
            Item it = mItems.get(index);
            if (it instanceof ExpandableItem) {
                collapseItem(((ExpandableItem) it), true);
            }
            mItems.remove(index);
        }
        item.setExpanded(false);
        // Each nested collapse above reported its own removal, so only this item's direct children
        // are reported here, as the block right after the parent.
        notifyItemRangeRemoved(parentIndex + 1, childrenSize);

        if (mListener != null && !isManually) {
            mListener.onItemCollapsed(item);
        }

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SimpleViewHolder(DataBindingUtil.inflate(
                inflater, getLayoutResIdFromType(viewType), parent, false));
    }

    /**
     * Bridge from row view models into this adapter; it passes isManually as false, so
     * OnCollapseExpandListener hears these changes.
     */
    private BaseExpandableViewModel.OnExpandCollapseListener mExpandCollapseListener =
            new BaseExpandableViewModel.OnExpandCollapseListener() {
                @Override
                public void onExpand(ExpandableItem item) {
                    expandItem(item, false);
                }

                @Override
                public void onCollapse(ExpandableItem item) {
                    collapseItem(item, false);
                }
            };

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        Item item = mItems.get(position);
        holder.bind(item);
        if (item instanceof ExpandableItem) {
            BaseExpandableViewModel vm = ((ExpandableItem) item).getViewModel();
            // Set on every bind, so a view model's click reaches this adapter only once its row
            // has been bound.
            vm.setListener(mExpandCollapseListener);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the item's type, which is mapped to a layout by {@link #getLayoutResIdFromType(int)}.
     *
     * @param position the item's position
     * @return type that is passed to {@link #getLayoutResIdFromType(int)}
     */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

}
