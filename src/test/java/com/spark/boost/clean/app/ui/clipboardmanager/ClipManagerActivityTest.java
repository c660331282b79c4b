/*
 * Checks the clipboard history screen: one ClipboardData row saved through LitePal makes a view
 * visible, and the two clicks of the delete flow remove the row from the database and make another
 * view visible. Views are reached by numeric id. The main looper is idled between the clicks so
 * work posted by the first click runs before the second.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.data.db.model.security.ClipboardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipManagerActivityTest {

    @Test
    public void recordedTextIsListedAndDeleted() {
        AppSetup.init();
        ClipboardData data = new ClipboardData();
        data.setData("copied text");
        data.setCreateTime(System.currentTimeMillis());
        // Saved before the activity is built, so the row is there when the screen loads its data.
        data.save();

        Activity activity = Robolectric.buildActivity(ClipManagerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(2131362172).getVisibility());

        activity.findViewById(2131362516).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(2131362064).performClick();

        assertTrue(DataSupport.findAll(ClipboardData.class).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(2131362233).getVisibility());
    }
}
