package com.github.tamir7.contacts;

import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.github.tamir7.contacts' Contact: one phone contact with the fields a Query
 * read for it, and all of its phone numbers.
 */
public class Contact {

    /** The readable fields, each bound to its column of the phone data rows. */
    public enum Field {
        ContactId(ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
        PhotoUri(ContactsContract.Contacts.PHOTO_URI),
        DisplayName(ContactsContract.Contacts.DISPLAY_NAME),
        PhoneNumber(ContactsContract.CommonDataKinds.Phone.NUMBER),
        PhoneNormalizedNumber(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);

        private final String mColumn;

        Field(String column) {
            mColumn = column;
        }

        String getColumn() {
            return mColumn;
        }
    }

    private final long mId;
    private String mDisplayName;
    private String mPhotoUri;
    private final List<PhoneNumber> mPhoneNumbers = new ArrayList<>();

    Contact(long id) {
        mId = id;
    }

    public Long getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPhotoUri() {
        return mPhotoUri;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    void setPhotoUri(String photoUri) {
        mPhotoUri = photoUri;
    }

    void addPhoneNumber(PhoneNumber phoneNumber) {
        mPhoneNumbers.add(phoneNumber);
    }
}
