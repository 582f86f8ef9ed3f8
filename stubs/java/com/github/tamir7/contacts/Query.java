package com.github.tamir7.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for com.github.tamir7.contacts' Query: collects the fields to read and the conditions,
 * then queries the phone data rows (ContactsContract.CommonDataKinds.Phone.CONTENT_URI) and groups
 * them into one Contact per contact id. Condition values are bound as selection arguments.
 */
public class Query {

    private final Context mContext;
    private final Set<Contact.Field> mInclude = EnumSet.noneOf(Contact.Field.class);
    private final List<String> mConditions = new ArrayList<>();
    private final List<String> mArgs = new ArrayList<>();

    Query(Context context) {
        mContext = context;
    }

    /** Limits the fields read to the given ones; with none given, all fields are read. */
    public Query include(Contact.Field... fields) {
        for (Contact.Field field : fields) {
            mInclude.add(field);
        }
        return this;
    }

    /** Keeps the rows whose field contains the value. */
    public Query whereContains(Contact.Field field, String value) {
        mConditions.add(field.getColumn() + " LIKE ?");
        mArgs.add("%" + value + "%");
        return this;
    }

    /** Keeps the rows of contacts that have at least one phone number. */
    public Query hasPhoneNumber() {
        mConditions.add(ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1");
        return this;
    }

    public List<Contact> find() {
        Set<Contact.Field> fields = mInclude.isEmpty() ? EnumSet.allOf(Contact.Field.class) : mInclude;

        // The contact id is always read, as the rows are grouped by it.
        List<String> projection = new ArrayList<>();
        projection.add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        for (Contact.Field field : fields) {
            if (field != Contact.Field.ContactId) {
                projection.add(field.getColumn());
            }
        }

        String selection = mConditions.isEmpty() ? null : TextUtils.join(" AND ", mConditions);
        String[] selectionArgs = mArgs.isEmpty() ? null : mArgs.toArray(new String[0]);
        String sortOrder = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " ASC, "
                + BaseColumns._ID + " ASC";

        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = mContext.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection.toArray(new String[0]),
                selection,
                selectionArgs,
                sortOrder);
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(id);
                    if (fields.contains(Contact.Field.DisplayName)) {
                        contact.setDisplayName(getString(cursor, Contact.Field.DisplayName));
                    }
                    if (fields.contains(Contact.Field.PhotoUri)) {
                        contact.setPhotoUri(getString(cursor, Contact.Field.PhotoUri));
                    }
                    contacts.put(id, contact);
                }
                if (fields.contains(Contact.Field.PhoneNumber)) {
                    String normalized = fields.contains(Contact.Field.PhoneNormalizedNumber)
                            ? getString(cursor, Contact.Field.PhoneNormalizedNumber) : null;
                    contact.addPhoneNumber(new PhoneNumber(
                            getString(cursor, Contact.Field.PhoneNumber), normalized));
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(contacts.values());
    }

    private static String getString(Cursor cursor, Contact.Field field) {
        return cursor.getString(cursor.getColumnIndexOrThrow(field.getColumn()));
    }
}
