/*
 * Wraps one Contact as a list row for the data-binding adapter, exposing its fields for the
 * normal_contact_item layout and turning clicks into listener calls. The phone number shown is
 * formatted for the contact's country code, and each click is routed by the clicked view's id to a
 * send, more-actions or open callback.
 */
package com.talnevel.direcrtlymsg.main;

import android.support.annotation.MenuRes;
import android.telephony.PhoneNumberUtils;
import android.view.View;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.database.models.Contact;

public class NormalContactItemVM extends DataBindingAdapterItemBaseVM implements View.OnClickListener {

    private Contact mContact;
    private IContactClickListener mContactClickListener;


    public NormalContactItemVM(Contact contact, IContactClickListener contactClickListener) {
        this.mContact = contact;
        this.mContactClickListener = contactClickListener;
    }

    public String getCountryCode() {
        return mContact.getCountryCode();
    }

    public String getPhoneNumber() {
        String phoneNumber;
        try {
            // Formats the full number with the stored country code; if formatting throws, the raw
            // full number is shown instead.
            phoneNumber = PhoneNumberUtils.formatNumber(mContact.getFullPhoneNumber(), mContact.getCountryCode());
        } catch (Exception e) {
            phoneNumber = mContact.getFullPhoneNumber();
        }
        return phoneNumber;
    }

    public String getPicture() {
        return mContact.getPicture();
    }

    public String getName() {
        return mContact.getName();
    }

    public long getCreatedTime() {
        return mContact.getCreatedTime();
    }

    public long getUpdateTime() {
        return mContact.getUpdateTime();
    }

    public Contact getContact() {
        return mContact;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.normal_contact_item;
    }

    @MenuRes
    public int getMenuMoreActionResId() {
        return R.menu.normal_contacts_actions_menu;
    }


    /**
     * The send and more-actions buttons get their own callbacks, and any other view id, such as
     * the row itself, counts as a contact click. With no listener, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (mContactClickListener != null) {
            switch (v.getId()) {
                case R.id.btnSend:
                    if (mContactClickListener != null) {
                        mContactClickListener.onSendMessageToContact(mContact);
                    }
                    break;
                case R.id.more_actions_button:
                    if (mContactClickListener != null) {
                        // Passes along the clicked view and this row's menu resource together with
                        // the contact.
                        mContactClickListener.onMoreActionsClicked(v, mContact, getMenuMoreActionResId());
                    }
                    break;

                default:
                    if (mContactClickListener != null) {
                        mContactClickListener.onContactClicked(mContact);
                    }
                    break;
            }

        }
    }

    /**
     * Rows receive this through MainFragment.OnMainFragmentListener, which the host activity
     * implements.
     */
    public interface IContactClickListener {
        void onContactClicked(Contact contact);

        void onMoreActionsClicked(View v, Contact contact, @MenuRes int menuResId);

        void onSendMessageToContact(Contact contact);
    }
}
