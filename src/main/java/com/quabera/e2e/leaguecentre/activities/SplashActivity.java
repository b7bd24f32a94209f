/*
 * Chooses the first screen. With no current team stored in AppSession it opens AddTeamActivity,
 * otherwise MainActivity, and it finishes itself either way so that Back never returns to the
 * splash screen.
 */
package com.quabera.e2e.leaguecentre.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

import com.quabera.e2e.leaguecentre.R;

import app.cache.AppSession;
import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

public class SplashActivity extends FragmentActivity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        SpannableString titleSpan = new SpannableString(getString(R.string.app_name));

        // The span covers the whole app name, so the title typeface applies to every character.
        titleSpan.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(this)), 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setTitle(titleSpan);

        if (AppSession.getInstance(this).getCurrentTeam() == null) {
            AddTeamActivity.launch(this, true);
        } else {
            MainActivity.start(this);
        }

        finish();
    }
}
