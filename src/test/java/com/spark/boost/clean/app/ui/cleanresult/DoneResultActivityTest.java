/*
 * Checks that DoneResultActivity in junk-clean mode shows the done string followed by the cleaned
 * size from its extras, and that a back press finishes it. The check-mark view is given a tiny
 * inline Lottie composition and is played before the text is checked. runUntil waits for the text
 * and for the finish because neither is in place right after setup.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoneResultActivityTest {

    // the check-mark animation's asset name is hidden: the test gives the view a tiny one
    private static final String CHECK_MARK = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":10,\"w\":10,\"h\":10,\"layers\":[]}";

    @Test
    public void junkResultShowsTheCleanedSizeAndBackCloses() throws Exception {
        Intent intent = new Intent(AppSetup.init(), DoneResultActivity.class);
        intent.putExtra(DoneResultActivity.EXTRA_CLEAN_MODE, DoneResultActivity.CLEAN_MODE_JUNK_CLEAN);
        intent.putExtra(DoneResultActivity.EXTRA_JUNK_CLEAN_INFO, "3.00KB");
        DoneResultActivity activity = Robolectric.buildActivity(DoneResultActivity.class, intent).setup().get();
        LottieAnimationView checkMark = activity.findViewById(R.id.lav_icon_yes);
        // fromJsonStringSync parses on the calling thread; a null cache key means the composition
        // is not cached.
        checkMark.setComposition(LottieCompositionFactory.fromJsonStringSync(CHECK_MARK, null).getValue());
        checkMark.playAnimation();

        TextView info = activity.findViewById(R.id.tv_result_info);
        // The expected text is the string resource, one space, then the size extra, here ending in
        // " 3.00KB".
        String expected = activity.getString(R.string.optimized_h5_done) + " 3.00KB";
        assertTrue(AppSetup.runUntil(() -> expected.contentEquals(info.getText())));

        // the counter and the recommend list share one hidden preference key: the list can't be read, back just closes
        activity.onBackPressed();
        assertTrue(AppSetup.runUntil(activity::isFinishing));
    }
}
