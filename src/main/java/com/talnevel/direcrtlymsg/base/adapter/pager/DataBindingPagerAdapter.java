/*
 * ViewPager adapter that shows each item's layout through data binding and keeps the bindings of
 * destroyed pages in a pool per layout id for reuse. instantiateItem pops a pooled binding or
 * inflates a new one, sets the item into its variable and returns the binding as the page key;
 * destroyItem pushes it back. Because getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged destroys and rebuilds all pages, which then draw from the pool.
 */
package com.talnevel.direcrtlymsg.base.adapter.pager;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class DataBindingPagerAdapter<T extends IDataBindingAdapterItemBaseVM> extends PagerAdapter {

    private static final String TAG = "DataBindingPagerAdapter";
    private final List<T> mItems = new ArrayList<>();
    /**
     * Stacks of idle bindings keyed by layout resource id.
     */
    private final SparseArray<Stack<ViewDataBinding>> mViews = new SparseArray<>();
    private ViewPager mViewPager;

    public void setItems(List<T> items) {
        // An equal list changes nothing; otherwise the pool is emptied along with the items.
        if (!mItems.equals(items)) {
            mItems.clear();
            mViews.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            if (mItems instanceof ArrayList) {
                ((ArrayList) mItems).trimToSize();
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return mItems;
    }

    public boolean removeItem(T item) {
        AppLogger.d(TAG, "removeItem() called with: item = [" + item + "]");
        boolean ret = mItems.remove(item);
        // When no remaining item uses the removed item's layout, its pooled bindings are dropped,
        // since no page could reuse them.
        boolean hasMore = false;
        for (T t : mItems) {
            if (t.getLayoutResId() == item.getLayoutResId()) {
                hasMore = true;
                break;
            }
        }
        if (!hasMore) {
            Stack<ViewDataBinding> stack = mViews.get(item.getLayoutResId());
            if (stack != null) {
                stack.clear();
                mViews.remove(item.getLayoutResId());
            }
        }
        notifyDataSetChanged();
        return ret;
    }

    @Override
    public int getItemPosition(Object object) {
        AppLogger.d(TAG, "getItemPosition() called with: object = [" + object + "]");
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the binding itself, matched through its root view.
        return object instanceof ViewDataBinding && view == ((ViewDataBinding) object).getRoot();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mViewPager == null) {
            mViewPager = (ViewPager) container;
        }
        T viewModel = mItems.get(position);
        Stack<ViewDataBinding> stack = getStack(viewModel.getLayoutResId());
        ViewDataBinding binding = null;
        if (!stack.isEmpty()) {
            binding = stack.pop();
        }
        if (binding == null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            binding = DataBindingUtil.inflate(inflater, viewModel.getLayoutResId(),
                                              container, false);
        }
        binding.setVariable(viewModel.getBindingVariable(), viewModel);
        // Tags the root with its item, so the binding is pooled under its own layout later.
        binding.getRoot().setTag(R.id.adapter_view_item, viewModel);
        container.addView(binding.getRoot());
        return binding;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewDataBinding binder = (ViewDataBinding) object;
        container.removeView(binder.getRoot());
        // A page whose position is no longer within the list is not returned to the pool.
        if (position < mItems.size()) {
            getStack(((T) binder.getRoot().getTag(R.id.adapter_view_item)).getLayoutResId()).push(binder);
        }
    }

    @NonNull
    private Stack<ViewDataBinding> getStack(int layoutResId) {
        // Creates and stores an empty stack on first use, so callers never get null.
        Stack<ViewDataBinding> stack = mViews.get(layoutResId);
        if (stack == null) {
            stack = new Stack<>();
            mViews.put(layoutResId, stack);
        }
        return stack;
    }

}
