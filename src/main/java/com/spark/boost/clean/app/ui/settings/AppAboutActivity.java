/*
 * About screen. It sets up a toolbar with an up arrow, fills in a version label, and shows an
 * HTML-formatted privacy policy line that opens an external link when tapped.
 */
package com.spark.boost.clean.app.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.adapters.facebook.R;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.base.BaseActivity;

public class AppAboutActivity extends BaseActivity {

    /**
     * Records the click with Tracker first. Then, unless the activity is finishing, it starts an
     * intent built from an action string and a parsed URI. Any exception is swallowed, such as
     * when no installed app can handle the intent, so the tap then does nothing.
     */
    private void openLink(View v) {
        Tracker.onClick(v);
        if (!isFinishing()) {
            try {
                startActivity(new Intent(StringDecryptor.decrypt(""),
                        Uri.parse(StringDecryptor.decrypt(""))));
            } catch (final Exception e) { /* pass */ }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558428);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Assumes setContentView provided a toolbar, so getSupportActionBar is used without a null
        // check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(2131886123));

        TextView versionNameInfo = findViewById(2131363697);
        versionNameInfo.setText(StringDecryptor.decrypt(""));
        TextView privacyPolicyText = findViewById(2131363256);
        // The resource text is wrapped between two fixed strings and parsed as HTML, so the markup
        // around it styles the link text.
        privacyPolicyText.setText(Html.fromHtml(new StringBuffer(StringDecryptor.decrypt(""))
                .append(getResources().getString(2131887060))
                .append(StringDecryptor.decrypt("")).toString()));
        privacyPolicyText.setTextColor(getResources().getColor(2131099744));
        privacyPolicyText.setClickable(true);
        privacyPolicyText.setOnClickListener(this::openLink);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; any other item falls through to the base class.
        if (id == android.R.id.home && !isFinishing()) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
