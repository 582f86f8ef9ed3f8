/*
 * Runs MergeContactsService under Robolectric against a faked phone contacts provider and checks
 * how it fills in stored contacts. Each test adds phone contacts through PhoneContactsProvider and
 * stored contacts through saveContact, with or without the contacts permission, then runs the
 * service until it stops itself. It checks the stored name, related id and picture, and the two
 * long markers kept in the SP preferences. A marker of -1 means it was never written.
 */
package com.talnevel.direcrtlymsg.services;

import android.content.Intent;

import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.PhoneContactsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: MergeContactsService links saved numbers to the phone's contacts and stops itself.
 */
public class MergeContactsServiceTest extends AppTestBase {

    /**
     * The phone contact is added with this number as both its number and its normalized form, the
     * same number that is stored.
     */
    private static final String NUMBER = "+447400123456";
    private static final String PHOTO = "content://com.android.contacts/contacts/1/photo";
    private static final String SP = "sp_merge_service";

    @Test
    public void serviceStartedAtStartLinksTheSavedNumberToThePhoneContact() throws Exception {
        // The photo URI is handed to the provider and must come back unchanged as the stored
        // picture.
        PhoneContactsProvider.addContact(app, "Alice", NUMBER, NUMBER, PHOTO);
        // The current time keeps this stored contact newer than any earlier pass.
        long created = System.currentTimeMillis();
        saveContact(storedTabs().get(0), NUMBER, null, created);
        grantContacts();
        start();
        // start() alone must have queued exactly this service, before it is run by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MergeContactsService.class.getName(), started.getComponent().getClassName());

        runService(started);

        Contact row = storedContacts().get(0);
        assertEquals("Alice", row.getName());
        assertEquals(Long.valueOf(1), row.getRelatedId());
        assertEquals(PHOTO, row.getPicture());
        // A stored contact newer than the last pass: merged without reading the phone's ids, so
        // only the time marker is written.
        assertEquals(created, marker("timestamp_of_last_phone_analyze"));
        assertEquals(-1, marker("id_of_last_contact_analyzed"));

        // The next pass finds no newer stored contact, reads the phone's newest contact id and
        // keeps it.
        runService(started);
        assertEquals(created, marker("timestamp_of_last_phone_analyze"));
        assertEquals(1, marker("id_of_last_contact_analyzed"));
    }

    @Test
    public void aPhoneNumberTooLongForANumberIsSkippedAndTheRestMerge() throws Exception {
        String first = "+447400111111";
        // Three copies of the ten digits in one field give a number too long to parse. The test
        // expects only that contact to be skipped while Alice still merges.
        PhoneContactsProvider.addContact(app, "Nobody", "7400111111 7400111111 7400111111", null, null);
        PhoneContactsProvider.addContact(app, "Alice", NUMBER, NUMBER, PHOTO);
        // The stored numbers are saved at times 1000 and 2000, so the newest creation time (2000)
        // is what the timestamp marker must hold afterwards.
        saveContact(storedTabs().get(0), first, null, 1000);
        saveContact(storedTabs().get(0), NUMBER, null, 2000);
        grantContacts();

        runService(new Intent(app, MergeContactsService.class));

        for (Contact row : storedContacts()) {
            assertEquals(NUMBER.equals(row.getFullPhoneNumber()) ? "Alice" : null, row.getName());
        }
        assertEquals(2000, marker("timestamp_of_last_phone_analyze"));
    }

    @Test
    public void withoutReadContactsNothingChanges() throws Exception {
        PhoneContactsProvider.addContact(app, "Alice", NUMBER, NUMBER, PHOTO);
        // No grantContacts() here, so the service runs without READ_CONTACTS permission.
        saveContact(storedTabs().get(0), NUMBER, null, System.currentTimeMillis());

        runService(new Intent(app, MergeContactsService.class));

        Contact row = storedContacts().get(0);
        assertNull(row.getName());
        assertNull(row.getRelatedId());
        assertNull(row.getPicture());
        assertEquals(-1, marker("timestamp_of_last_phone_analyze"));
        assertEquals(-1, marker("id_of_last_contact_analyzed"));
    }

    /** Creates the service as Android does and waits (up to 10 s) until it has stopped itself. */
    private static void runService(Intent intent) throws InterruptedException {
        MergeContactsService service = Robolectric.buildService(MergeContactsService.class, intent)
                .create().startCommand(0, 1).get();
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop polls every 10 ms because the service can stop itself after startCommand
        // returns. The final assert turns a timeout into a named failure instead of a hang.
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue("service did not stop itself", shadowOf(service).isStoppedBySelf());
    }

    private static long marker(String key) {
        // The default of -1 makes an unwritten marker visible as -1.
        return LocalStorage.getInstance().getLongFromPref(key, SP, -1);
    }
}
