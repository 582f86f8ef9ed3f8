/*
 * Imitates the device contacts provider with an in-memory SQLite database: addContact inserts a
 * contact and then its phone row through the ContentResolver, and query reads phone rows back
 * through a view joining both tables.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Stand-in for the phone's contacts database (the device's "com.android.contacts" provider),
 * kept in an in-memory SQLite database made with the provider. It answers the phone data rows
 * (all, or one by its id) and the contacts' ids, and takes new contacts and phone rows.
 */
public class PhoneContactsProvider extends ContentProvider {

    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final int CONTACTS = 1;
    private static final int PHONES = 2;
    private static final int PHONE_ID = 3;

    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_DATA = "data";
    private static final String VIEW_PHONES = "phones";

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, "contacts", CONTACTS);
        sUriMatcher.addURI(AUTHORITY, "data/phones", PHONES);
        sUriMatcher.addURI(AUTHORITY, "data/phones/#", PHONE_ID);
    }

    private DatabaseHelper mHelper;

    /**
     * Puts a contact with one phone number into the provider registered for "com.android.contacts"
     * and returns the uri of its phone data row, as the contacts picker hands it back.
     */
    public static Uri addContact(Context context, String displayName, String number,
                                 String normalizedNumber, String photoUri) {
        ContentResolver resolver = context.getContentResolver();

        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, displayName);
        contact.put(ContactsContract.Contacts.PHOTO_URI, photoUri);
        Uri contactUri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);

        ContentValues phone = new ContentValues();
        phone.put(Phone.CONTACT_ID, ContentUris.parseId(contactUri));
        phone.put(Phone.NUMBER, number);
        phone.put(Phone.NORMALIZED_NUMBER, normalizedNumber);
        return resolver.insert(Phone.CONTENT_URI, phone);
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        switch (sUriMatcher.match(uri)) {
            case CONTACTS:
                return db.query(TABLE_CONTACTS, projection, selection, selectionArgs,
                        null, null, sortOrder);
            // The phones view has only six columns, so a projection naming other Phone columns
            // such as Phone.TYPE, which the real provider answers, fails here.
            case PHONES:
                return db.query(VIEW_PHONES, projection, selection, selectionArgs,
                        null, null, sortOrder);
            case PHONE_ID:
                return db.query(VIEW_PHONES, projection, Phone._ID + " = ?",
                        new String[] { String.valueOf(ContentUris.parseId(uri)) }, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case CONTACTS:
                return ContactsContract.Contacts.CONTENT_TYPE;
            case PHONES:
                return Phone.CONTENT_TYPE;
            case PHONE_ID:
                return Phone.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /**
     * Inserts a contact (display_name, photo_uri) into contacts, or a phone row (contact_id,
     * data1, data4) into data/phones, and returns the new row's uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        switch (sUriMatcher.match(uri)) {
            case CONTACTS:
                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        db.insertOrThrow(TABLE_CONTACTS, null, values));
            case PHONES:
                return ContentUris.withAppendedId(Phone.CONTENT_URI,
                        db.insertOrThrow(TABLE_DATA, null, values));
            default:
                throw new UnsupportedOperationException("Insert not supported for " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike the real contacts provider, which updates rows, this stub rejects every update.
        throw new UnsupportedOperationException("Update not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Unlike the real contacts provider, which deletes rows, this stub rejects every delete.
        throw new UnsupportedOperationException("Delete not supported");
    }

    /** In-memory database (no file name), created fresh with each provider. */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // A null name makes the database in-memory, so every contact is lost when the provider
            // is recreated, unlike the device provider, whose data persists.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "display_name TEXT, "
                    + "photo_uri TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_DATA + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "contact_id INTEGER NOT NULL REFERENCES " + TABLE_CONTACTS + "(_id), "
                    + "data1 TEXT, "
                    + "data4 TEXT)");
            // A phone row joined with its contact, under the column names of
            // ContactsContract.CommonDataKinds.Phone.
            db.execSQL("CREATE VIEW " + VIEW_PHONES + " AS SELECT "
                    + "d._id AS _id, "
                    + "d.contact_id AS contact_id, "
                    + "d.data1 AS data1, "
                    + "d.data4 AS data4, "
                    + "c.display_name AS display_name, "
                    + "c.photo_uri AS photo_uri, "
                    + "EXISTS (SELECT 1 FROM " + TABLE_DATA + " p WHERE p.contact_id = c._id) "
                    + "AS has_phone_number "
                    + "FROM " + TABLE_DATA + " d JOIN " + TABLE_CONTACTS + " c ON c._id = d.contact_id");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
