/*
 * A started Android service that, on a background thread, links stored contacts that have no
 * related id to entries in the phone's address book by matching phone numbers, then copies the
 * address-book name, id and photo onto the stored rows. onCreate starts the thread, which checks
 * READ_CONTACTS, runs mergeContacts and then stops the service. mergeContacts decides whether a
 * pass is needed from two markers kept in the SP_MERGE preferences: the last stored-contact
 * timestamp analyzed and the highest address-book contact id seen. getLastContactIdFromPhone
 * supplies the current highest id.
 */
package com.talnevel.direcrtlymsg.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Contact_Table;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;
import com.talnevel.direcrtlymsg.base.utilities.Constant;
import com.talnevel.direcrtlymsg.base.utilities.JavaUtils;
import com.talnevel.direcrtlymsg.base.utilities.Utility;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.PhoneNumber;
import com.github.tamir7.contacts.Query;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class MergeContactsService extends Service {

    private static final String TAG = "MergeContactsService";
    private static final Object mMonitor = new Object();


    //====================== Fields ======================
    private Thread mThread = null;

    //================================================================================
    // Public
    //================================================================================
    public static void startService(Context context) {
        context.startService(new Intent(context, MergeContactsService.class));
    }

    //================================================================================
    // Overrides
    //================================================================================
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Debug builds return START_NOT_STICKY, so a killed service stays down. Other builds
        // return START_STICKY, so the system may recreate it, which runs onCreate and the merge
        // pass again.
        return (Utility.isDebug()) ? START_NOT_STICKY : START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The work runs off the main thread because onCreate runs there, and the pass queries the
        // contacts provider and the database once per candidate contact.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without the permission nothing is merged, but the service still stops
                    // through the finally block.
                    if (PermissionUtils.hasSelfPermissions(MergeContactsService.this, Manifest.permission.READ_CONTACTS)) {
                        mergeContacts();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Stopping in finally ends the service after success, an exception or a
                    // missing permission alike.
                    stopSelf();
                }
            }
        });
        mThread.setName(TAG);
        mThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //================================================================================
    // Private
    //================================================================================
    private void mergeContacts() {
        // Both markers read as -1 when never stored. On a first run, any stored timestamp above -1
        // makes a merge needed.
        long idOfLastContactAnalyzed = LocalStorage.getInstance().getLongFromPref(
                Constant.Prefs.SP_MERGE_ID_OF_LAST_CONTACT_ANALYZED, Constant.Prefs.SP_MERGE, -1);
        long timestampOfLastPhoneAnalyze = LocalStorage.getInstance().getLongFromPref(
                Constant.Prefs.SP_MERGE_TIMESTAMP_OF_LAST_PHONE_ANALYZED, Constant.Prefs.SP_MERGE, -1);

        boolean isMergeNeeded = false;
        long latestPhoneContactId = -1;
        long latestDbTimeStamp = Contact.API.getLastestContactCreatedTime();

        // The phone's contacts are only read when no stored contact is newer than the last pass.
        // Otherwise latestPhoneContactId stays -1.
        if(timestampOfLastPhoneAnalyze < latestDbTimeStamp) {
            isMergeNeeded = true;
        } else {
            // With stored id 120 and a newest phone id of 125, a merge is needed. New address-book
            // entries are noticed only if they get a larger _ID than the stored one.
            latestPhoneContactId = getLastContactIdFromPhone();
            if(idOfLastContactAnalyzed < latestPhoneContactId) {
                isMergeNeeded = true;
            }
        }

        AppLogger.d(TAG, "mergeContacts: isMergeNeeded: " + isMergeNeeded);

        // Do the merge process
        if(isMergeNeeded) {
            // Only rows with a null relatedId are candidates, so rows linked in an earlier pass
            // are not revisited.
            List<Contact> contacts = SQLite
                    .select()
                    .from(Contact.class)
                    .where(Contact_Table.relatedId.isNull())
                    .queryList();

            for (Contact contact : contacts) {
                Query q = Contacts.getQuery();
                q.include(
                        com.github.tamir7.contacts.Contact.Field.ContactId,
                        com.github.tamir7.contacts.Contact.Field.PhotoUri,
                        com.github.tamir7.contacts.Contact.Field.DisplayName,
                        com.github.tamir7.contacts.Contact.Field.PhoneNumber,
                        com.github.tamir7.contacts.Contact.Field.PhoneNormalizedNumber);

                // Drops the country code plus one leading character. For example, "+972501234567"
                // with code "972" starts at index 4 and gives "501234567".
                String number = contact.getFullPhoneNumber().substring(
                        contact.getCountryCode().length() + 1,
                        contact.getFullPhoneNumber().length());
                // A substring match is loose. The match-type check below decides whether the
                // contact is really linked.
                q.whereContains(com.github.tamir7.contacts.Contact.Field.PhoneNumber, number);
                q.hasPhoneNumber();

                List<com.github.tamir7.contacts.Contact> resultsList = q.find();

                if (!JavaUtils.isNotNullNotEmpty(resultsList )) {
                    continue;
                }

                // Only the first result is examined. Other address-book contacts containing the
                // number are ignored.
                com.github.tamir7.contacts.Contact matchedContact = resultsList.get(0);

                List<PhoneNumber> numbers = matchedContact.getPhoneNumbers();
                if (!JavaUtils.isNotNullNotEmpty(numbers)) {
                    continue;
                }

                // parseInt and parseLong throw on non-digit input. That exception is not caught
                // here, so it reaches the catch in run and ends the pass for all remaining
                // contacts.
                Phonenumber.PhoneNumber contactRef = new Phonenumber.PhoneNumber();
                contactRef.setCountryCode(Integer.parseInt(contact.getCountryCode()));
                contactRef.setNationalNumber(Long.parseLong(contact.getCleanedNumber()));

                boolean foundMatchingContact = false;
                for (PhoneNumber phoneNumber : numbers) {
                    String phoneNo = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(phoneNumber.getNormalizedNumber()) ?
                            phoneNumber.getNormalizedNumber() : phoneNumber.getNumber();
                    // Keeps digits only so parseLong accepts it, e.g. "+44 (20) 7" becomes
                    // "44207". A number with no digits, or too many for a long, is skipped.
                    phoneNo = phoneNo.replaceAll("[^0-9]", "");
                    Phonenumber.PhoneNumber phoneRef = new Phonenumber.PhoneNumber();
                    phoneRef.setCountryCode(Integer.parseInt(contact.getCountryCode()));
                    try {
                        phoneRef.setNationalNumber(Long.parseLong(phoneNo));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    PhoneNumberUtil.MatchType type = PhoneNumberUtil.getInstance().isNumberMatch(contactRef, phoneRef);
                    // Only SHORT_NSN_MATCH and EXACT_MATCH count. NSN_MATCH and NO_MATCH do not.
                    // The loop keeps going, but one matching number is enough.
                    if (type == PhoneNumberUtil.MatchType.SHORT_NSN_MATCH || type == PhoneNumberUtil.MatchType.EXACT_MATCH) {
                        foundMatchingContact = true;
                    }
                }

                if (foundMatchingContact) {
                    // The update is keyed on fullPhoneNumber, so every stored row with that number
                    // gets the same name, relatedId and picture.
                    SQLite.update(Contact.class)
                            .set(Contact_Table.name.eq(matchedContact.getDisplayName()),
                                    Contact_Table.relatedId.eq(matchedContact.getId()),
                                    Contact_Table.picture.eq(matchedContact.getPhotoUri()))
                            .where(Contact_Table.fullPhoneNumber.eq(contact.getFullPhoneNumber()))
                            .execute();
                }
            }

            // The markers are saved only after the loop finishes. If an exception interrupts the
            // pass, they keep their old values and the next run retries.
            LocalStorage.getInstance().putLongToPref(
                    Constant.Prefs.SP_MERGE_TIMESTAMP_OF_LAST_PHONE_ANALYZED, latestDbTimeStamp, Constant.Prefs.SP_MERGE);

            // When the timestamp check alone triggered the merge, the phone was never queried, so
            // the id marker is left unchanged.
            if(latestPhoneContactId != -1) {
                LocalStorage.getInstance().putLongToPref(
                        Constant.Prefs.SP_MERGE_ID_OF_LAST_CONTACT_ANALYZED, latestPhoneContactId, Constant.Prefs.SP_MERGE);
            }
        }
    }

    public long getLastContactIdFromPhone(){
        String[] projection = new String[] { ContactsContract.Contacts._ID };
        Cursor cursor = null;

        try{
            // Appending LIMIT 1 to the descending sort order returns only the row with the highest
            // _ID.
            cursor = getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    projection,
                    null,
                    null,
                    ContactsContract.Contacts._ID+" DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        // Returns -1 for an empty address book, a null cursor or a failed query. In mergeContacts,
        // a stored id is then never below -1, so the id check alone does not trigger a merge.
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
