/*
 * Checks how JunkScanResultAdapter expands groups. The adapter starts with one row per group.
 * toggleGroup at a row's position inserts or removes that group's children right after it and
 * flips the group's checked state. item makes a junk item with a fixed name whose icon and clean
 * methods do nothing.
 */
package com.spark.boost.clean.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.spark.boost.clean.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.spark.boost.clean.app.ui.junkclean.junkscanresult.JunkScanResultAdapter;
import com.spark.boost.clean.data.junk.base.JunkItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkScanResultAdapterTest {

    private static JunkItem item() {
        return new JunkItem() {
            @Override
            public String getName() {
                return "junk";
            }

            @Override
            public void loadIcon(ImageView imageView) {
            }

            @Override
            public void clean() {
            }
        };
    }

    @Test
    public void groupClickShowsAndHidesItsChildren() {
        MultiCheckJunkScanResultItem first = new MultiCheckJunkScanResultItem("first", Arrays.asList(item(), item()));
        MultiCheckJunkScanResultItem second = new MultiCheckJunkScanResultItem("second", Arrays.asList(item(), item(), item()));
        List<MultiCheckJunkScanResultItem> groups = Arrays.asList(first, second);
        JunkScanResultAdapter adapter = new JunkScanResultAdapter(groups);
        assertEquals(2, adapter.getItemCount());

        // Expanding second (3 children) at position 1 gives 2 + 3 = 5 rows and checks it; rows 0
        // and 1 are still both group rows, since the children come after position 1.
        adapter.toggleGroup(1);
        assertEquals(5, adapter.getItemCount());
        assertTrue(second.getChecked());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        // Expanding first (2 children) at 0 gives 5 + 2 = 7 rows: first, two children, second,
        // three children, so row 1 is a child and row 3 is a group.
        adapter.toggleGroup(0);
        assertEquals(7, adapter.getItemCount());
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));

        // second now sits at position 3; toggling it removes its 3 children, 7 - 3 = 4 rows, and
        // unchecks it.
        adapter.toggleGroup(3);
        assertEquals(4, adapter.getItemCount());
        assertFalse(second.getChecked());
    }
}
