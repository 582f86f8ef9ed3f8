/*
 * Checks AndroidUtils.getTempFile for a url with no path and one with a one-letter path, expecting
 * an actual file directly inside the app's cache directory. It also checks that AppDialogBuilder
 * leaves out its own title panel when a custom title view is set.
 */
package com.talnevel.direcrtlymsg.base.utilities;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.utilities.ui.AppDialogBuilder;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Utilities the screens build on: temporary files named from a url, and the dialog title. */
public class UtilitiesTest extends AppTestBase {

    @Test
    public void tempFileIsMadeForAUrlWithoutAPathOrWithAShortName() throws Exception {
        for (String url : new String[]{"http://example.com", "http://example.com/a"}) {
            File file = AndroidUtils.getTempFile(app, url);
            assertTrue(url, file.isFile());
            assertEquals(app.getCacheDir(), file.getParentFile());
        }
    }

    @Test
    public void aCustomTitleIsShownInsteadOfTheAppsTitlePanel() {
        // The builder is given MainActivity as its context, so the activity is started first.
        start();
        TextView title = new TextView(activity);
        title.setText("Custom");
        AlertDialog dialog = new AppDialogBuilder(activity).setCustomTitle(title).setMessage("m").show();
        idle();

        // titleImageBackground belongs to the builder's own title panel, so its absence shows the
        // panel was replaced by the custom view.
        assertNull(dialog.findViewById(R.id.titleImageBackground));
        assertTrue(title.isShown());
    }
}
