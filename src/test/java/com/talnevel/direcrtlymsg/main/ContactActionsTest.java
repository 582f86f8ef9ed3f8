/*
 * Drives MainActivity's add button and a row's menu, then checks what reaches the database, the
 * started intents and the shown dialogs. Pick flows press the add button or the merge item, after
 * which answerPicker checks that a pick on phone rows was started for result and returns a chosen
 * phone row. Row menus are opened with clickMoreActions on the first row of the current page's
 * list, and their items are chosen with clickPopupItem. Tests that read phone contacts grant the
 * permission before start; the last test leaves it ungranted to reach the refusal dialog and the
 * settings screen.
 */
package com.talnevel.direcrtlymsg.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import host.PhoneContactsProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 (add from phone contacts), job 11 (a row's menu) and job 14 (permission refused for good).
 */
public class ContactActionsTest extends AppTestBase {

    private static final String NUMBER = "+447400123456";

    @Test
    public void pickedPhoneContactIsSavedInTheCurrentTab() {
        // Granted before start so the add button opens the picker instead of asking for the
        // permission.
        grantContacts();
        start();
        ContentValues nobody = new ContentValues();
        nobody.put(ContactsContract.Contacts.DISPLAY_NAME, "Nobody");
        // A contact without phone first, so the picked contact's id (2) differs from its phone row's (1).
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, nobody);
        // addContact returns the uri of the phone row, which is what the picker hands back.
        Uri alice = PhoneContactsProvider.addContact(app, "Alice", NUMBER, NUMBER, "content://com.android.contacts/contacts/2/photo");

        activity.getBinder().fabAddContact.performClick();
        answerPicker(alice);

        List<Contact> stored = storedContacts();
        assertEquals(1, stored.size());
        Contact saved = stored.get(0);
        // Saved in the tab shown at start, which is the first stored tab.
        assertEquals(storedTabs().get(0).getId(), saved.getTabId().getId());
        assertEquals(NUMBER, saved.getFullPhoneNumber());
        assertEquals("Alice", saved.getName());
        // The related id is the contact's id 2, not its phone row's id 1, so the app records the
        // contact behind the picked row.
        assertEquals(Long.valueOf(2), saved.getRelatedId());
        assertEquals("content://com.android.contacts/contacts/2/photo", saved.getPicture());
    }

    @Test
    public void pickedFixedLineGivesTheWrongNumberDialog() {
        grantContacts();
        start();
        // A GB fixed-line number, which the mobile check rejects.
        Uri office = PhoneContactsProvider.addContact(app, "Office", "+442079460000", "+442079460000", null);

        activity.getBinder().fabAddContact.performClick();
        answerPicker(office);

        assertEquals(app.getString(R.string.wrong_number_format_title_dialog), titleOf(latestDialog()));
        // Nothing is stored when the dialog is shown.
        assertTrue(storedContacts().isEmpty());
    }

    @Test
    public void rowMenuCallsAndMessagesTheNumber() {
        start();
        // Saved after start, so the list shows it at position 0 for clickMoreActions.
        saveContact(storedTabs().get(0), NUMBER, "Al", 1000);

        clickMoreActions();
        clickPopupItem(R.id.menu_action_call_contact);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Uri.encode turns the leading + into %2B, so the expected data is tel:%2B447400123456.
        assertEquals("tel:" + Uri.encode(NUMBER), dial.getData().toString());

        clickMoreActions();
        clickPopupItem(R.id.menu_action_message_contact);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        // The scheme-specific part of the sms uri is the stored number unchanged.
        assertEquals(NUMBER, sms.getData().getSchemeSpecificPart());
    }

    @Test
    public void rowMenuRenamesTheNumberInEveryTab() {
        start();
        // A second tab inserted directly; the loop below then stores the same number once in each
        // tab, giving two rows.
        Tab second = new Tab();
        second.setName("WORK");
        FlowManager.getModelAdapter(Tab.class).insert(second);
        idle();
        for (Tab tab : storedTabs()) {
            saveContact(tab, NUMBER, "Al", 1000);
        }

        clickMoreActions();
        clickPopupItem(R.id.menu_action_edit_name_contact);
        Dialog dialog = latestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Bob");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets what the positive button started reach the database before the rows are read.
        idle();

        List<Contact> stored = storedContacts();
        // The rename goes by number, so both tabs' rows change and none is removed.
        assertEquals(2, stored.size());
        for (Contact contact : stored) {
            assertEquals("Bob", contact.getName());
        }
    }

    @Test
    public void rowMenuMergesTheNumberWithAPickedPhoneContact() {
        grantContacts();
        start();
        // Saved without a name so the name taken from the merge is plain to see.
        saveContact(storedTabs().get(0), NUMBER, null, 1000);
        // The picked contact's own number is not the stored one: the merge goes by the stored number.
        Uri alice = PhoneContactsProvider.addContact(app, "Alice", "+447400999999", "+447400999999", "content://com.android.contacts/contacts/1/photo");

        clickMoreActions();
        clickPopupItem(R.id.menu_action_merge_name_contact);
        // Before the picker answers, the stored number is kept in the session prefs; the merged
        // row below keeps this number, not the picked one.
        assertEquals(NUMBER, LocalStorage.getInstance().getStringFromPref("sp_last_phone_number", "sp_session"));
        answerPicker(alice);

        List<Contact> stored = storedContacts();
        assertEquals(1, stored.size());
        Contact merged = stored.get(0);
        assertEquals(NUMBER, merged.getFullPhoneNumber());
        assertEquals("Alice", merged.getName());
        assertEquals(Long.valueOf(1), merged.getRelatedId());
        assertEquals("content://com.android.contacts/contacts/1/photo", merged.getPicture());
        // The merge moves updateTime past the 1000 it was saved with.
        assertTrue(merged.getUpdateTime() > 1000);
    }

    @Test
    public void rowMenuDeletesTheRowOnYes() {
        start();
        saveContact(storedTabs().get(0), NUMBER, "Al", 1000);

        clickMoreActions();
        clickPopupItem(R.id.menu_action_delete_contact);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete reach the database and the list before both are checked.
        idle();

        assertTrue(storedContacts().isEmpty());
        // The list adapter is emptied as well, so the row is gone from the screen.
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void refusedForGoodLeadsToTheAppSettings() {
        start();
        // No grant was given, so the press asks for READ_CONTACTS instead of opening the picker.
        activity.getBinder().fabAddContact.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);

        // The request is answered with PERMISSION_DENIED, as if the user refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(app.getString(R.string.err_permission_denied), titleOf(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package.
        assertEquals("package:com.talnevel.direcrtlymsg", settings.getData().toString());
    }

    private RecyclerView list() {
        // The list of the fragment on the pager's current page.
        return activity.getCurrentFragment().getBinder().recyclerView;
    }

    private void clickMoreActions() {
        // Holder of the first row, which is null unless a contact was saved and laid out before
        // this call.
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.more_actions_button).performClick();
        idle();
    }

    /** Plays the contacts picker: checks what was asked of it and hands back the picked phone row. */
    private void answerPicker(Uri picked) {
        // The next activity started for result, so the picker must have been started before this
        // call.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, started.intent.getData());
        // RESULT_OK with the picked uri as data, the same shape as a choice returned by a contacts
        // picker.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    private static String titleOf(Dialog dialog) {
        // alertTitle is the title view in the AlertDialog layout of the support library.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
