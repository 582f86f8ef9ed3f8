package com.talnevel.direcrtlymsg.base.adapter.spinner;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.talnevel.direcrtlymsg.base.adapter.baseadapter.DataBindingBaseAdapter;

/**
 * Adapter for built-in {@link android.widget.Spinner}; the selected view is bound to a copy of the header item carrying the
 * text of the selected item.
 */
public class DataBindingSpinnerAdapter extends DataBindingBaseAdapter<SpinnerItemVM> {

    private SpinnerItemVM mHeaderItem;

    public DataBindingSpinnerAdapter(final SpinnerItemVM headerItem) {
        this.mHeaderItem = headerItem;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A fresh copy per call keeps the shared header item unchanged; only the copy takes the
        // selected item's text.
        SpinnerItemVM headerItem = new SpinnerItemVM(mHeaderItem);
        final SpinnerItemVM spinnerItemVM = getItem(position);
        headerItem.setText(spinnerItemVM.getText());
        ViewDataBinding binder = bindItem(headerItem, convertView, parent);
        return binder.getRoot();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Drop-down rows bind the real item through the base getView, bypassing the header copy
        // above.
        return super.getView(position, convertView, parent);
    }

}
