/*
 * Types numbers into MainActivity's phone field, mostly with GB picked, and checks the add
 * button's state, what gets saved, the services and activities started, and the dialogs shown.
 * Sending needs READ_CONTACTS and an installed messaging package, so each test grants or installs
 * these before start to reach its path. assertMessageSent reads the next started service and
 * activity to check for the merge service and the conversation intent. Other tests cover pasting
 * from the clipboard on return to the app and the back button with two tabs.
 */
package com.talnevel.direcrtlymsg.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.databinding.MainActivityBinder;
import com.talnevel.direcrtlymsg.services.MergeContactsService;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 (phone field check), 3 (send to a typed number), 5 (paste from clipboard),
 * 10 (send from a row) and 15 (back).
 */
public class SendJobsTest extends AppTestBase {

    private static final String GB_MOBILE = "07400 123456";
    private static final String GB_E164 = "+447400123456";

    @Test
    public void addButtonIsEnabledOnlyForAMobileNumberOfThePickedCountry() {
        MainActivityBinder binder = startOnGb();

        // A GB mobile number typed in national form enables the button at full opacity.
        binder.editTextPhoneNumber.setText(GB_MOBILE);
        assertTrue(binder.btnAdd.isEnabled());
        assertEquals(1f, binder.btnAdd.getAlpha(), 0f);

        // A fixed-line number and text without digits both leave it disabled at half opacity.
        for (String notMobile : new String[]{"020 7946 0000", "abc"}) {
            binder.editTextPhoneNumber.setText(notMobile);
            assertFalse(notMobile, binder.btnAdd.isEnabled());
            assertEquals(notMobile, 0.5f, binder.btnAdd.getAlpha(), 0f);
        }

        // A national number that begins with the country code's digits, and a number of a
        // region where mobile and fixed-line numbers look alike.
        String[][] countryAndNumber = {{"IN", "91234 56789"}, {"US", "(201) 555-0123"}};
        for (String[] typed : countryAndNumber) {
            // The country is switched before the text is set, so the check meets the new country
            // when the number is typed.
            binder.ccp.setCountryForNameCode(typed[0]);
            binder.editTextPhoneNumber.setText(typed[1]);
            assertTrue(typed[1], binder.btnAdd.isEnabled());
        }
    }

    @Test
    public void sendingATypedNumberSavesItAndOpensTheConversation() {
        grantContacts();
        installMessagingApp();
        MainActivityBinder binder = startOnGb();
        // Services started during start are dropped so that assertMessageSent sees only the one
        // the send starts.
        shadowOf(app).clearStartedServices();

        binder.editTextPhoneNumber.setText(GB_MOBILE);
        binder.btnAdd.performClick();
        idle();

        List<Contact> stored = storedContacts();
        assertEquals(1, stored.size());
        Contact contact = stored.get(0);
        // The national 07400 123456 is saved as +447400123456 with code 44, name code GB and the
        // cleaned national digits 07400123456.
        assertEquals(GB_E164, contact.getFullPhoneNumber());
        assertEquals("44", contact.getCountryCode());
        assertEquals("GB", contact.getCountryCodeName());
        assertEquals("07400123456", contact.getCleanedNumber());
        assertEquals(storedTabs().get(0).getId(), contact.getTabId().getId());
        assertTrue(contact.getCreatedTime() > 0);
        assertTrue(contact.getUpdateTime() >= contact.getCreatedTime());
        assertMessageSent();

        // The same number again: only its updateTime is refreshed.
        long created = contact.getCreatedTime();
        // updateTime is forced down to 1 so that a refresh by the second send shows as a larger
        // value.
        contact.setUpdateTime(1);
        FlowManager.getModelAdapter(Contact.class).update(contact);
        binder.btnAdd.performClick();
        idle();

        stored = storedContacts();
        assertEquals(1, stored.size());
        // Created time is unchanged and there is still one row: the row is updated, not replaced.
        assertEquals(created, stored.get(0).getCreatedTime());
        assertTrue(stored.get(0).getUpdateTime() > 1);
    }

    @Test
    public void withoutTheMessagingAppTheNoAppDialogIsShown() {
        grantContacts();
        MainActivityBinder binder = startOnGb();

        binder.editTextPhoneNumber.setText(GB_MOBILE);
        binder.btnAdd.performClick();
        idle();

        // Without the package nothing is started, and the dialog is shown instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The title sits in AppDialogBuilder's own title panel.
        View background = dialog.findViewById(R.id.titleImageBackground);
        assertNotNull(background);
        TextView title = ((View) background.getParent()).findViewById(R.id.alertTitle);
        assertEquals(app.getString(R.string.no_app_install_title), title.getText().toString());
    }

    @Test
    public void withoutReadContactsThePermissionIsAskedAndNothingStarted() {
        installMessagingApp();
        MainActivityBinder binder = startOnGb();

        binder.editTextPhoneNumber.setText(GB_MOBILE);
        binder.btnAdd.performClick();
        idle();

        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_CONTACTS));
        // No merge service starts while the permission is still pending.
        assertNull(shadowOf(app).getNextStartedService());
        // Only the host's permission screen is started, not the conversation.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent without a component is implicit, such as the permission screen; the
            // conversation intent names a component and would fail here.
            assertNull(started.getComponent());
        }
    }

    @Test
    public void sendingAnEmptyFieldShowsTheWrongNumberDialog() {
        grantContacts();
        installMessagingApp();
        MainActivityBinder binder = startOnGb();

        // The field is empty, so the send fails the number check.
        binder.btnAdd.performClick();
        idle();

        assertTrue(storedContacts().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView title = latestDialog().findViewById(R.id.alertTitle);
        assertEquals(app.getString(R.string.wrong_number_format_title_dialog), title.getText().toString());
    }

    @Test
    public void sendFromARowOpensTheConversationOfThatContact() {
        grantContacts();
        installMessagingApp();
        startOnGb();
        shadowOf(app).clearStartedServices();
        // Inserted straight through DBFlow without a name or times; the list still shows it as a
        // row.
        Contact contact = new Contact();
        contact.setTabId(storedTabs().get(0));
        contact.setFullPhoneNumber(GB_E164);
        contact.setCountryCode("44");
        contact.setCountryCodeName("GB");
        contact.setCleanedNumber("07400123456");
        FlowManager.getModelAdapter(Contact.class).insert(contact);
        idle();

        RecyclerView list = activity.getCurrentFragment().getBinder().recyclerView;
        // One child view means the inserted row has been laid out.
        assertEquals(1, list.getChildCount());
        Button send = list.getChildAt(0).findViewById(R.id.btnSend);
        send.performClick();
        idle();

        assertMessageSent();
    }

    @Test
    public void aClipIsPastedOnceOnReturn() {
        MainActivityBinder binder = startOnGb();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds a GB mobile number in national form with a space.
        clipboard.setPrimaryClip(ClipData.newPlainText("", GB_MOBILE));

        controller.pause();
        controller.resume();
        idle();
        // After pause and resume the field holds the clip; digits strips whatever spacing the
        // field adds.
        assertEquals("07400123456", digits(binder.editTextPhoneNumber.getText()));

        // The field is changed after the paste, so a second return with the same clip must not
        // paste it again.
        binder.editTextPhoneNumber.setText("07400 999999");
        controller.pause();
        controller.resume();
        idle();
        assertEquals("07400999999", digits(binder.editTextPhoneNumber.getText()));
    }

    @Test
    public void backGoesToTheFirstTabThenLeaves() {
        MainActivityBinder binder = start().getBinder();
        Tab tab = new Tab();
        tab.setName("WORK");
        FlowManager.getModelAdapter(Tab.class).insert(tab);
        idle();

        // The tab strip is the first LinearLayout inside the tabs view, one child per stored tab.
        LinearLayout strip = find(binder.tabs, LinearLayout.class);
        assertEquals(2, strip.getChildCount());
        // Clicking the second tab's view moves the pager to page 1.
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, binder.pager.getCurrentItem());

        // Back on a later tab goes to tab 0 and keeps the activity open.
        activity.onBackPressed();
        idle();
        assertEquals(0, binder.pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // Back on tab 0 finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private MainActivityBinder startOnGb() {
        MainActivityBinder binder = start().getBinder();
        // GB is chosen after start, so the country preselected at start does not matter.
        binder.ccp.setCountryForNameCode("GB");
        return binder;
    }

    private void installMessagingApp() {
        PackageInfo info = new PackageInfo();
        // Only a package with this name is installed, which is enough for the send path to find
        // the messaging app.
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void assertMessageSent() {
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(MergeContactsService.class.getName(), service.getComponent().getClassName());
        Intent conversation = shadowOf(app).getNextStartedActivity();
        assertNotNull(conversation);
        assertEquals("com.whatsapp", conversation.getComponent().getPackageName());
        assertEquals("com.whatsapp.Conversation", conversation.getComponent().getClassName());
        // The jid is the number without its + followed by the messenger's suffix: +447400123456
        // gives 447400123456 and then the suffix.
        assertEquals("447400123456@s.whatsapp.net", conversation.getStringExtra("jid"));
    }

    private static String digits(CharSequence text) {
        // \D matches every non-digit, so "07400 123456" becomes "07400123456".
        return text.toString().replaceAll("\\D", "");
    }
}
