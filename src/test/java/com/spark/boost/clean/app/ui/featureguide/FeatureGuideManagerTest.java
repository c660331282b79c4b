/*
 * Checks FeatureGuideManager's singleton flags: no guide is due until justCleaned is set, and once
 * showGuide has started FeatureGuideActivity, isGuideNeeded is false again.
 */
package com.spark.boost.clean.app.ui.featureguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.spark.boost.clean.app.ui.featureguide.feature.FeatureGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureGuideManagerTest {

    @Test
    public void aGuideIsDueOnceAfterAClean() {
        FeatureGuideManager manager = FeatureGuideManager.getInstance();
        // Both flags are set first so the starting state does not depend on any earlier use of the
        // singleton.
        manager.guideActive = false;
        manager.justCleaned = false;
        assertFalse(manager.isGuideNeeded());

        manager.justCleaned = true;
        assertTrue(manager.isGuideNeeded());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // showGuide starts the guide from the given activity and changes the flags, so asking
        // again returns false.
        manager.showGuide(activity);
        assertEquals(FeatureGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(manager.isGuideNeeded());
    }
}
