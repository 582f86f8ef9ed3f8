/*
 * Runs the main screen under Robolectric and checks its tab and contact-list behaviour through the
 * views. Each test prepares stored tabs and contacts, calls start(), acts through clicks, long
 * presses, dialogs and dispatched touch events, calls idle() so queued work runs, and then
 * compares the stored rows with what the tab strip, pager and list show. The private helpers read
 * tab texts, popup menu ids and row names from the live views, answer the latest dialog, and fake
 * a swipe plus the frame that draws it.
 */
package com.talnevel.direcrtlymsg.main;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.databinding.MainActivityBinder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 (add a tab), 8 (tab menu), 9 (contact list of a tab) and 12 (swipe to delete). */
public class TabsAndListTest extends AppTestBase {

    @Test
    public void addTabStoresTheUpperCasedNameAndShowsItInThePager() {
        // The single stored tab from before the click plus the new one makes the expected count of
        // 2.
        MainActivityBinder binder = start().getBinder();
        binder.fabAddTab.performClick();
        idle();
        // Typing lowercase "work" while expecting "WORK" in storage and in the strip shows that
        // the name is upper-cased on save.
        answerWithText("work");

        assertEquals(2, storedTabs().size());
        assertTrue(names(storedTabs()).contains("WORK"));
        assertEquals(2, binder.pager.getAdapter().getCount());
        assertTrue(tabTexts().contains("WORK"));
    }

    @Test
    public void lastTabMenuOffersOnlyRenameWhichStoresTheNameUpperCased() {
        start();
        // With only the one starting tab present, its menu must leave out favourite and delete.
        longPressTab(app.getString(R.string.general));
        assertEquals(asList(R.id.menu_action_edit_name_tab), popupItemIds());

        clickPopupItem(R.id.menu_action_edit_name_tab);
        answerWithText("home");

        assertEquals(asList("HOME"), names(storedTabs()));
        assertEquals(asList("HOME"), tabTexts());
    }

    @Test
    public void withTwoTabsFavouriteMovesATabFirstAndDeleteRemovesIt() {
        start();
        // Upper-case names are passed here, so the strip texts can be compared directly.
        addTab("WORK", -1);
        String general = app.getString(R.string.general);
        assertEquals(asList(general, "WORK"), tabTexts());

        longPressTab("WORK");
        assertEquals(asList(R.id.menu_action_edit_name_tab, R.id.menu_action_favorite_tab,
                R.id.menu_action_delete_tab), popupItemIds());
        // Favourite reorders the strip: WORK goes from second to first place.
        clickPopupItem(R.id.menu_action_favorite_tab);
        assertEquals(asList("WORK", general), tabTexts());

        longPressTab("WORK");
        clickPopupItem(R.id.menu_action_delete_tab);
        assertEquals(asList(general), names(storedTabs()));
        assertEquals(asList(general), tabTexts());
        // Delete must also shrink the pager adapter, not only the database and the strip.
        assertEquals(1, activity.getBinder().pager.getAdapter().getCount());
    }

    @Test
    public void pagesShowTheirOwnTabsAfterATabIsAddedAndDeleted() {
        Tab general = storedTabs().get(0);
        Tab work = addTab("WORK", -1);
        start();
        // FIRST is added after start and then deleted straight through the model adapter, without
        // the menu, so the pages must follow a change made outside the UI.
        Tab first = addTab("FIRST", Long.MAX_VALUE);
        FlowManager.getModelAdapter(Tab.class).delete(first);
        idle();

        List<Integer> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Detached fragments are not in the layout, so only attached pages count as shown.
            if (!fragment.isDetached()) {
                shown.add(fragment.getArguments().getInt("page_id_param"));
            }
        }
        // Sets ignore page order and duplicates. The check is only that no page still carries a
        // deleted or unknown tab id.
        assertEquals(new HashSet<>(asList(general.getId(), work.getId())), new HashSet<>(shown));
    }

    @Test
    public void aClosedScreenNoLongerRebuildsItsPager() {
        start();
        PagerAdapter adapter = activity.getBinder().pager.getAdapter();
        // The activity is fully destroyed before the tab change, and the adapter must stay the
        // same instance (assertSame), not a rebuilt one.
        controller.pause().stop().destroy();

        addTab("WORK", -1);
        assertSame(adapter, activity.getBinder().pager.getAdapter());
    }

    @Test
    public void listShowsTheTabsContactsNewestFirstAndReloadsOnChange() {
        Tab general = storedTabs().get(0);
        Tab other = addTab("OTHER", -1);
        // The last argument orders rows: 2000 is newer than 1000, so "Newer" lists first.
        // "Elsewhere" belongs to the other tab and must not appear.
        saveContact(general, "+447400123451", "Older", 1000);
        saveContact(general, "+447400123452", "Newer", 2000);
        saveContact(other, "+447400123453", "Elsewhere", 3000);
        start();
        assertEquals(asList("Newer", "Older"), rowNames());

        // Saved after start with no restart; after idle() the list must already show it on top.
        saveContact(general, "+447400123454", "Newest", 4000);
        idle();
        assertEquals(asList("Newest", "Newer", "Older"), rowNames());
    }

    @Test
    public void fabMenuHidesAtTheListEndAndShowsAgain() {
        Tab general = storedTabs().get(0);
        for (int i = 0; i < 30; i++) {
            // i runs 0..29, so the numbers end 10..39 (e.g. "+447400123410") and all differ,
            // giving a list long enough to scroll.
            saveContact(general, "+4474001234" + (10 + i), "Name " + i, 1000 + i);
        }
        MainActivityBinder binder = start().getBinder();
        RecyclerView list = recyclerView();
        assertFalse(binder.fabMenu.isMenuHidden());

        // Scrolling to the last row (index 29) must hide the fab menu; scrolling back to 0 must
        // show it again.
        list.scrollToPosition(29);
        idle();
        assertTrue(binder.fabMenu.isMenuHidden());

        list.scrollToPosition(0);
        idle();
        assertFalse(binder.fabMenu.isMenuHidden());
    }

    @Test
    public void swipeAsksFirstThenDeletesTheNumberInEveryTab() {
        Tab general = storedTabs().get(0);
        Tab other = addTab("OTHER", -1);
        // The second number is saved in both tabs so that the positive answer can be checked to
        // remove it from every tab.
        saveContact(general, "+447400123451", "Kept", 1000);
        saveContact(general, "+447400123452", "Gone", 2000);
        saveContact(other, "+447400123452", "Gone too", 2000);
        start();

        swipeFirstRow();
        // While the dialog waits, the swiped row stays moved out by the full list width (float
        // tolerance 0.5).
        assertEquals(recyclerView().getWidth(), recyclerView().getChildAt(0).getTranslationX(), 0.5f);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(app.getString(R.string.delete_contact_title_dialog),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Cancelling must keep all 3 stored contacts and both rows, newest ("Gone", 2000) first.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, storedContacts().size());
        assertEquals(asList("Gone", "Kept"), rowNames());
        drawFrame();
        // The cancelled row is drawn back at translation 0 only once a frame is drawn.
        assertEquals(0f, recyclerView().getChildAt(0).getTranslationX(), 0.5f);

        swipeFirstRow();
        // Each swipe must open a new dialog rather than reuse the dismissed one.
        assertTrue(latestDialog() != dialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes both "+447400123452" rows across the two tabs, leaving only the kept
        // number.
        assertEquals(1, storedContacts().size());
        assertEquals("+447400123451", storedContacts().get(0).getFullPhoneNumber());
        assertEquals(asList("Kept"), rowNames());
    }

    /** Draws the list as the next frame would; ItemTouchHelper moves the swiped row while drawing. */
    private void drawFrame() {
        // The 320 by 480 bitmap only gives the draw call a canvas to paint on.
        recyclerView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
    }

    private void answerWithText(String text) {
        // Reads the EditText from the latest dialog's decor view, fills it in, confirms with the
        // positive button, then idles so the save and redraw take effect.
        AlertDialog dialog = (AlertDialog) latestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> names(List<Tab> tabs) {
        return tabs.stream().map(Tab::getName).collect(Collectors.toList());
    }

    /** The texts of the children of parent, or of their view textId. */
    private static List<String> texts(ViewGroup parent, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            texts.add(((TextView) (textId == 0 ? child : child.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    private ViewGroup strip() {
        // The children of the tabs view's first child are read as one view per tab, in strip
        // order.
        return (ViewGroup) activity.getBinder().tabs.getChildAt(0);
    }

    private List<String> tabTexts() {
        return texts(strip(), 0);
    }

    private void longPressTab(String text) {
        int index = tabTexts().indexOf(text);
        // The message names the missing tab, so a failure reports it instead of an index of -1.
        assertTrue("no tab " + text, index >= 0);
        strip().getChildAt(index).performLongClick();
        idle();
    }

    private List<Integer> popupItemIds() {
        // Reads the most recently shown popup through Robolectric's shadow; each item of its
        // ListView adapter is cast to MenuItem for its id.
        ListAdapter items = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            ids.add(((MenuItem) items.getItem(i)).getItemId());
        }
        return ids;
    }

    private RecyclerView recyclerView() {
        // The list of the current page's fragment, so rows belong to the tab on screen.
        return activity.getCurrentFragment().getBinder().recyclerView;
    }

    private List<String> rowNames() {
        return texts(recyclerView(), R.id.contactName);
    }

    /** A finger put on the first row, moved to the end side by most of the width and lifted. */
    private void swipeFirstRow() {
        RecyclerView list = recyclerView();
        View row = list.getChildAt(0);
        // Touches the vertical centre of the first row, starting a tenth of the width in from the
        // left.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() / 10f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 8% of the width, 10 ms apart. With a width of 320: start x 32, moves to
        // 57.6 … 288, lift at 288 after 110 ms.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x + step * list.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP,
                x + list.getWidth() * 0.8f, y, 0));
        idle();
        // Idle lets the swipe settle, and the drawn frame applies the row's translation that the
        // tests read.
        drawFrame();
    }
}
