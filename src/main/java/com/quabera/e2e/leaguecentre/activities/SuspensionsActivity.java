/*
 * Lists suspended players. start() passes a string array in the Intent, and onCreate sets up the
 * section header and, when the array is present, binds it to the ListView through
 * SuspensionsAdapter, one name per row.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quabera.e2e.leaguecentre.R;

import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

public class SuspensionsActivity extends FragmentActivity {

    private static final String SUSPENSIONS_EXTRA = SuspensionsActivity.class.getCanonicalName() + ".suspensions";

    public static void start(Activity parent, String[] suspensions) {
        Intent intent = new Intent(parent, SuspensionsActivity.class);
        intent.putExtra(SUSPENSIONS_EXTRA, suspensions);
        parent.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suspensions);

        // The header is a view with this id inside activity_suspensions, and its text view is
        // looked up within it rather than across the whole window.
        View sectionHeader = findViewById(R.id.list_statistics_players_header);
        TextView sectionText = (TextView) sectionHeader.findViewById(R.id.list_statistics_players_header_text);
        sectionText.setTypeface(FontHelper.getRegularTypeface(this));
        sectionText.setText(R.string.text_suspended);

        String[] suspensions = getIntent().getStringArrayExtra(SUSPENSIONS_EXTRA);
        // When the extra is missing, the list gets no adapter, so only the header and title are
        // shown.
        if (suspensions != null) {
            ((ListView) findViewById(R.id.suspensions_list)).setAdapter(new SuspensionsAdapter(suspensions));
        }

        SpannableString title = new SpannableString(getString(R.string.title_suspensions));
        title.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setTitle(title);

        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Passes the row layout and text id to ArrayAdapter, but getView does its own inflation and
     * binding so that the custom typeface is applied to every row.
     */
    private class SuspensionsAdapter extends ArrayAdapter {
        SuspensionsAdapter(String[] items) {
            super(SuspensionsActivity.this, R.layout.list_suspensions_item, R.id.list_suspensions_player_text, items);
        }

        @Override
        public View getView(int position, View suspensionView, ViewGroup parent) {
            // A recycled row is reused as it is; a new row is inflated, without a parent, only
            // when none is offered.
            if (suspensionView == null) {
                suspensionView = View.inflate(getContext(), R.layout.list_suspensions_item, null);
            }

            TextView playerNameText = (TextView) suspensionView.findViewById(R.id.list_suspensions_player_text);
            playerNameText.setTypeface(FontHelper.getRegularTypeface(getContext()));
            // The items are the Strings from the Intent, and the cast to CharSequence holds
            // because String implements it.
            playerNameText.setText((CharSequence) getItem(position));

            return suspensionView;
        }
    }
}
