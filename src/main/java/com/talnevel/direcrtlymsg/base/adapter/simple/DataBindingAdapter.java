/*
 * Binds a list of item view models into a RecyclerView. Each item's layout id serves as its view
 * type, so onCreateViewHolder can inflate that layout straight from viewType. Holders are only
 * recycled between items of the same layout. onBindViewHolder stores the item on the holder, and
 * bindData sets it on the item's binding variable, tags the root with it, and runs the bindings
 * immediately.
 */
package com.talnevel.direcrtlymsg.base.adapter.simple;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.binding.DataBindingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that binds each item into the layout that the item names; the layout id
 * is the view type.
 */
public class DataBindingAdapter<T extends IDataBindingAdapterItemBaseVM>
        extends RecyclerView.Adapter<DataBindingAdapter.ItemViewHolder> {

    private final List<T> mItems = new ArrayList<>();

    /**
     * The list is copied and the whole list is redrawn. A null list empties it.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct layout becomes its own view type. For example, all items naming
        // normal_contact_item share one pool of holders.
        return mItems.get(position).getLayoutResId();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new ItemViewHolder(binder);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.mItem = mItems.get(position);
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ItemViewHolder extends DataBindingViewHolder<ViewDataBinding> {

        private IDataBindingAdapterItemBaseVM mItem;

        ItemViewHolder(ViewDataBinding binder) {
            super(binder);
        }

        @Override
        public void bindData() {
            getBinder().setVariable(mItem.getBindingVariable(), mItem);
            // The row's root carries its item under adapter_view_item, so code holding only the
            // view can reach the item.
            getBinder().getRoot().setTag(R.id.adapter_view_item, mItem);
            // Without this, the new values would show only after the next frame, briefly leaving a
            // recycled row with its previous item's data.
            getBinder().executePendingBindings();
        }
    }
}
