/*
 * Binds a NormalContactItemVM into a contact row. setViewModel registers the model as observed
 * field 0, stores it, and marks the binding dirty. Any property change the model reports also
 * marks it dirty, through onFieldChange. executeBindings takes and clears the dirty flag under the
 * lock. Only when the flag was set does it copy the name, number and picture into the views and
 * install the model as click listener on the row, btnSend and moreActionsButton. A null model
 * clears the texts and image and removes the listeners.
 */
package com.talnevel.direcrtlymsg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.direcrtlymsg.BR;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.main.NormalContactItemVM;

/**
 * Binding of normal_contact_item with its variable viewModel: the row shows the contact's name,
 * number and picture, and a click on the row, btnSend or more_actions_button goes to the view
 * model.
 */
public class NormalContactItemBinding extends ViewDataBinding {

    /**
     * Uses slots 1 to 5; the size 6 passed to mapBindings is one more than the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contactPicture, 1);
        sViewsWithIds.put(R.id.contactName, 2);
        sViewsWithIds.put(R.id.contactNumber, 3);
        sViewsWithIds.put(R.id.btnSend, 4);
        sViewsWithIds.put(R.id.more_actions_button, 5);
    }

    public final ImageView contactPicture;
    public final TextView contactName;
    public final TextView contactNumber;
    public final Button btnSend;
    public final Button moreActionsButton;

    private NormalContactItemVM mViewModel;
    /**
     * Starts true so the first executeBindings fills the views. It is read and written only inside
     * synchronized(this).
     */
    private boolean mDirty = true;

    public NormalContactItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NormalContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed field slots; setViewModel uses the only one, slot 0.
        super(bindingComponent, root, 1);
        contactPicture = (ImageView) bindings[1];
        contactName = (TextView) bindings[2];
        contactNumber = (TextView) bindings[3];
        btnSend = (Button) bindings[4];
        moreActionsButton = (Button) bindings[5];
        // Tags the root so that DataBindingUtil.getBinding(root) finds this binding later, as
        // DataBindingBaseAdapter relies on for recycled views.
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NormalContactItemVM viewModel) {
        // Replaces any earlier model in slot 0, so the old model's changes no longer rebind this
        // row.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        invalidateAll();
    }

    public NormalContactItemVM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id is refused with false, since viewModel is the only variable
        // handled here.
        if (variableId == BR.viewModel) {
            setViewModel((NormalContactItemVM) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one. Any property change of the model, whatever its fieldId, rebinds
        // the whole row.
        if (localFieldId == 0) {
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean dirty;
        // The flag is read and cleared in one step, so a change that arrives during the view
        // updates sets it again and is handled by the next pass.
        synchronized (this) {
            dirty = mDirty;
            mDirty = false;
        }
        if (!dirty) {
            return;
        }
        NormalContactItemVM viewModel = mViewModel;
        contactName.setText(viewModel != null ? viewModel.getName() : null);
        contactNumber.setText(viewModel != null ? viewModel.getPhoneNumber() : null);
        String picture = viewModel != null ? viewModel.getPicture() : null;
        // The picture is held as a URI string; null shows no image.
        contactPicture.setImageURI(picture != null ? Uri.parse(picture) : null);
        // Passing the model compiles because NormalContactItemVM is a View.OnClickListener. With a
        // null model, the three listeners are removed.
        getRoot().setOnClickListener(viewModel);
        btnSend.setOnClickListener(viewModel);
        moreActionsButton.setOnClickListener(viewModel);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }
}
