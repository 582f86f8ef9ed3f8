/*
 * Exercises the Contact and Tab tables directly through DBFlow and the Contact.API helpers, using
 * the first stored tab, present without starting any activity, plus a WORK tab added where needed.
 * Rows are written with AppTestBase.saveContact and read back with storedContacts, so each
 * assertion sees what the database holds rather than an object in memory.
 */
package com.talnevel.direcrtlymsg.base.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Tab;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The database layer the jobs rest on, through the app's own model classes: the contact key
 * (number plus tab), the number-wide rename and delete, the newest creation time read by the
 * merge service, and the contacts going with a deleted tab.
 */
public class DatabaseTest extends AppTestBase {

    private static final String NUMBER = "+447400123456";
    private static final String OTHER = "+447400111222";

    @Test
    public void contactKeyIsNumberPlusTab() {
        // No activity is started here, yet one tab is already stored; the tests use it as the
        // general tab.
        Tab general = storedTabs().get(0);
        Tab work = addTab("WORK", 0);

        saveContact(general, NUMBER, "Alice", 1000);
        saveContact(work, NUMBER, "Alice", 1000);
        assertEquals(2, storedContacts().size());

        // Same number and tab as the first save, so the row is replaced, not added: the count
        // stays 2 and only the general row's name changes.
        saveContact(general, NUMBER, "Alicia", 2000);
        List<Contact> rows = storedContacts();
        assertEquals(2, rows.size());
        for (Contact row : rows) {
            assertEquals(row.getTabId().equals(general) ? "Alicia" : "Alice", row.getName());
        }
    }

    @Test
    public void contactsThatAreEqualHashAlike() {
        Contact saved = saveContact(storedTabs().get(0), NUMBER, "Alice", 1000);
        Contact loaded = storedContacts().get(0);
        // Fields that the test expects equals and hashCode to ignore are changed on the loaded
        // copy, so the set must still hold a single contact.
        loaded.setCreatedTime(500);
        loaded.setPicture("content://photo");

        assertEquals(saved, loaded);
        assertEquals(1, new HashSet<>(Arrays.asList(saved, loaded)).size());
    }

    @Test
    public void renameAndDeleteByNumberActOnEveryTab() {
        Tab general = storedTabs().get(0);
        Tab work = addTab("WORK", 0);
        saveContact(general, NUMBER, "Alice", 1000);
        saveContact(work, NUMBER, "Alice", 1000);
        saveContact(work, OTHER, "Bob", 1000);

        // The rename goes by number alone: both Alice rows, in the general tab and in WORK, become
        // Alicia, and Bob is left alone.
        Contact.API.updateContactName(NUMBER, "Alicia");
        for (Contact row : storedContacts()) {
            assertEquals(NUMBER.equals(row.getFullPhoneNumber()) ? "Alicia" : "Bob", row.getName());
        }

        // Deletion also goes by number across tabs, removing both Alice rows and keeping Bob's.
        Contact.API.deleteByPhoneNumber(NUMBER);
        List<Contact> rows = storedContacts();
        assertEquals(1, rows.size());
        assertEquals(OTHER, rows.get(0).getFullPhoneNumber());
    }

    @Test
    public void latestCreatedTimeIsMinusOneOnEmptyTableElseTheNewest() {
        // -1 marks an empty table, not a time.
        assertEquals(-1, Contact.API.getLastestContactCreatedTime());

        Tab general = storedTabs().get(0);
        saveContact(general, NUMBER, "Alice", 3000);
        saveContact(general, OTHER, "Bob", 5000);
        saveContact(general, "+447400654321", "Carol", 4000);
        // The newest by created time, not the last inserted: saves at 3000, 5000 and 4000 give
        // 5000.
        assertEquals(5000, Contact.API.getLastestContactCreatedTime());
    }

    @Test
    public void deletingATabDeletesItsContacts() {
        Tab general = storedTabs().get(0);
        Tab work = addTab("WORK", 0);
        saveContact(general, NUMBER, "Alice", 1000);
        saveContact(work, NUMBER, "Alice", 1000);
        saveContact(work, OTHER, "Bob", 1000);

        // Deleting the WORK tab row takes its two contacts with it, leaving only the general tab's
        // Alice.
        assertTrue(FlowManager.getModelAdapter(Tab.class).delete(work));

        assertEquals(1, storedTabs().size());
        List<Contact> rows = storedContacts();
        assertEquals(1, rows.size());
        assertEquals(general, rows.get(0).getTabId());
    }
}
