/*
 * Records the search type chosen in a single-choice dialog as the item index in string form, then
 * cancels the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import feed.reader.app.ui.activities.YoutubeSearchActivity;

import app.sync.AppPreferences;

public final class SearchClickListener implements DialogInterface.OnClickListener {
  public final YoutubeSearchActivity activity;
  public final int currentChoice;

  public SearchClickListener(YoutubeSearchActivity activity, int currentChoice) {
    this.activity = activity;
    this.currentChoice = currentChoice;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // Re-picking the current choice writes nothing; the dialog closes either way.
    if (currentChoice != which) {
      AppPreferences.setSearchType(activity, String.valueOf(which));
    }
    dialog.cancel();
  }
}
