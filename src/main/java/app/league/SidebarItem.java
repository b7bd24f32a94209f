/*
 * Base for the sidebar entries: subclasses supply the fragment to show, a title, a tag and an
 * icon. The shared code puts the team nickname into the action bar title and the page title into
 * its subtitle, each with its own typeface. It also provides a helper to show or hide the options
 * arrow, and two options-menu hooks that do nothing here.
 */
package app.league;

import android.app.ActionBar;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.Team;
import app.ui.CustomTypefaceSpan;
import app.ui.FontHelper;

import com.quabera.e2e.leaguecentre.R;

public abstract class SidebarItem {

  /**
   * Without a team the title becomes an empty string, so only the subtitle shows. Each span covers
   * the whole text, from 0 to its length.
   */
  public void setActionBarTitles(final FragmentActivity activity, final Team team) {

    SpannableString teamName;
    if (team != null) {
      teamName = new SpannableString(team.getNickname());
      teamName.setSpan(new CustomTypefaceSpan(FontHelper.getRegularTypeface(activity)), 0, teamName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      teamName = new SpannableString("");
    }
    final SpannableString pageTitle = new SpannableString(getTitle(activity));
    pageTitle.setSpan(new CustomTypefaceSpan(FontHelper.getTitleTypeface(activity)), 0, pageTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    final ActionBar actionBar = activity.getActionBar();
    // activity.getActionBar() can be null, for example under a theme without an action bar.
    // In that case nothing is set.
    if (actionBar != null) {
      actionBar.setTitle(teamName);
      actionBar.setSubtitle(pageTitle);
    }
  }

  /**
   * Visibility and enabled state are set together so a hidden arrow can't be triggered. A menu
   * without the item is left unchanged.
   */
  void setArrowVisible(final Menu menu, final boolean isVisible) {
    final MenuItem arrowItem = menu.findItem(R.id.menu_options_arrow);
    if (arrowItem != null) {
      arrowItem.setVisible(isVisible);
      arrowItem.setEnabled(isVisible);
    }
  }

  public void onCreateOptionsMenu(final FragmentActivity activity, final Menu menu) {
  }

  public void onPrepareOptionsMenu(final FragmentActivity activity, final Menu menu) {
  }

  public abstract Fragment createFragment();

  public abstract String getTitle(final Context context);

  public abstract String getTag();

  public abstract int getIconRes();

}
