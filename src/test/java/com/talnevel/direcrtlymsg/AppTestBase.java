/*
 * Shared Robolectric setup for the app tests. Before each test it takes the application, registers
 * PhoneContactsProvider, clears the LocalStorage keys left by earlier tests and makes the io
 * scheduler run work on the calling thread; after each test the Rx handlers are reset. start
 * builds MainActivity through setup (create, start, resume, visible), keeps the controller and
 * activity in fields for subclasses, and drains the main looper. The other helpers read and write
 * Tab and Contact rows through DBFlow, grant the contacts permission, and reach the latest dialog,
 * popup items and nested views.
 */
package com.talnevel.direcrtlymsg;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;
import com.talnevel.direcrtlymsg.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import host.PhoneContactsProvider;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the app is created from its manifest, the phone's contacts
 * database stand-in is registered, and MainActivity is started as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Registered before any activity starts, so reads of this authority by the app reach
        // PhoneContactsProvider.
        Robolectric.setupContentProvider(PhoneContactsProvider.class, PhoneContactsProvider.AUTHORITY);
        // LocalStorage lives as long as the process, which here outlasts one test.
        LocalStorage.getInstance().removeFromPref("sp_country_code");
        LocalStorage.getInstance().removeAllPref("sp_session");
        LocalStorage.getInstance().removeAllPref("sp_merge_service");
        // Database writes that the app puts on the io scheduler run at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDownHost() {
        // Clears every RxJavaPlugins handler, so the trampoline override does not outlive this
        // test.
        RxJavaPlugins.reset();
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the work that starting the activity posted to the main looper run before the test
        // checks the screen.
        idle();
        return activity;
    }

    protected void idle() {
        // Runs the main-looper tasks that are due within the next second of its clock, including
        // delayed ones posted inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected void grantContacts() {
        // Granted to the application shadow so the app's permission checks pass; tests that skip
        // this go down the request path instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    protected static List<Contact> storedContacts() {
        return SQLite.select().from(Contact.class).queryList();
    }

    protected static List<Tab> storedTabs() {
        return SQLite.select().from(Tab.class).queryList();
    }

    protected Tab addTab(String name, long order) {
        Tab tab = new Tab();
        tab.setName(name);
        tab.setOrder(order);
        // The row is inserted through DBFlow's model adapter, and idle then runs whatever the
        // insert posted to the main looper.
        FlowManager.getModelAdapter(Tab.class).insert(tab);
        idle();
        return tab;
    }

    /**
     * Saves a contact as the app stores a GB mobile number (+44 and 10 digits) in the given tab.
     */
    protected Contact saveContact(Tab tab, String number, String name, long time) {
        Contact contact = new Contact();
        contact.setTabId(tab);
        contact.setFullPhoneNumber(number);
        contact.setCountryCode("44");
        contact.setCountryCodeName("GB");
        // substring(3) drops the "+44" prefix, so "+447400123456" gives "7400123456".
        contact.setCleanedNumber(number.substring(3));
        contact.setName(name);
        contact.setCreatedTime(time);
        contact.setUpdateTime(time);
        // blockingGet waits for the insert's result; with io on the trampoline the write runs on
        // this thread.
        contact.insert().blockingGet();
        idle();
        return contact;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the item of the shown popup menu, as a tap on its row does.
     */
    protected void clickPopupItem(int itemId) {
        // The most recent popup the app showed; the menu must have been opened before this call.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // performItemClick runs the list's item listener with the row's position and id,
                // as a tap would, without needing a row view.
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no row carries the requested menu item id.
        fail("no popup item " + itemId);
    }

    /**
     * Depth-first search that tests root itself first and then its children in order, returning
     * the first view of the type or null; asked for a LinearLayout on a LinearLayout, it returns
     * that view.
     */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
