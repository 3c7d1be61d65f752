/*
 * Handles a pick in a list dialog on the main screen by starting a mail composer addressed to the
 * selected entry of the stored addresses.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import feed.reader.app.ui.activities.MainActivity;

public final class MainEmailClickListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;
  public final String[] addresses;

  public MainEmailClickListener(MainActivity activity, String[] addresses) {
    this.activity = activity;
    this.addresses = addresses;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    // which is the picked item's index, so addresses must have an entry at that position.
    String uriText = String.format("mailto:%s", addresses[which]);
    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText)));
  }
}
