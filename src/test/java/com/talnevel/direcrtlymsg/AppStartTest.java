/*
 * Starts MainActivity through AppTestBase.start and checks what a first launch leaves behind: one
 * stored tab named with the general string, the same name on the first tab view, a country picker
 * preselected from the network country, and an empty list on the current page. The second test
 * picks a country and reads the dial code written to LocalStorage. It then destroys the activity
 * and starts a new one to see that code selected again.
 */
package com.talnevel.direcrtlymsg;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;
import com.talnevel.direcrtlymsg.main.MainActivity;
import com.talnevel.direcrtlymsg.main.MainFragment;
import com.talnevel.direcrtlymsg.databinding.MainActivityBinder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, the start, and job 4, the country choice kept for the next start.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTheGeneralTabWithAnEmptyList() {
        // The network country is set before start so the picker can take it up while the activity
        // starts; lowercase "fr" comes back as the name code "FR".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        MainActivityBinder binder = start().getBinder();

        assertEquals(1, storedTabs().size());
        assertEquals(app.getString(R.string.general), storedTabs().get(0).getName());
        TextView firstTab = find(binder.tabs, TextView.class);
        assertEquals(app.getString(R.string.general), firstTab.getText().toString());
        assertEquals("FR", binder.ccp.getSelectedCountryNameCode());
        MainFragment page = activity.getCurrentFragment();
        assertEquals(0, page.getBinder().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void chosenCountryIsRestoredOnTheNextStart() {
        start().getBinder().ccp.setCountryForNameCode("DE");
        // Germany's dial code 49 is stored as an int under sp_country_code when the choice is
        // made.
        assertEquals(49, LocalStorage.getInstance().getIntFromPref("sp_country_code"));

        controller.pause().stop().destroy();
        MainActivity next = start();
        assertEquals("49", next.getBinder().ccp.getSelectedCountryCode());
    }
}
