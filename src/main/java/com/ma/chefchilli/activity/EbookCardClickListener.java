/*
 * Handles a tap on one card of an EbookAdapter list, choosing the action from the UserAccount at
 * position. isPaidUser, isPro and isLite are tested in that order, and only the first true one
 * applies. Files are looked up as the dbPath preference + getAddress(). Depending on
 * getSubscribed(), whether that file exists and whether getToken() equals getRefreshToken()
 * ignoring case, a tap opens the file in a reader or starts parent.purchaseEbook. For Pro entries
 * it may also spend 100 coins first or show a dialog asking the user to earn coins.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.view.View;

import com.ma.chefchilli.dto.UserAccount;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class EbookCardClickListener implements View.OnClickListener {
  final EbookAdapter parent;
  /**
   * Index into parent.ebooks, read on every tap, so it must still point at the same entry when the
   * card is clicked.
   */
  private final int position;

  EbookCardClickListener(EbookAdapter parent, int position) {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(View v) {

    // "Free" to open: a book already on the device (download_status > 0), whatever its edition.
    if (((UserAccount)this.parent.ebooks.get(this.position)).isPaidUser()) {

      // Paid entries act only when the two tokens match ignoring case; otherwise the tap does
      // nothing.
      if (((UserAccount)this.parent.ebooks.get(this.position)).getRefreshToken().equalsIgnoreCase(((UserAccount)this.parent.ebooks.get(this.position)).getToken())) {
        File ebook = new File(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress());

        if (ebook.exists()) {
          try {
            openInReader();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          // A missing file is reported through the adapter with its full path, the list and the
          // position.
          parent.showMissingFileDialog(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress(), this.parent.ebooks, this.position);
        }
      }


    }
    else if (((UserAccount)this.parent.ebooks.get(this.position)).isPro()) {

      // true for a subscribed Pro entry whose file is not on the device yet.
      Boolean download = (((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed()
              && !new File(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress()).exists());
      // Purchase path: an unsubscribed entry with at least 100 coins, or a needed download.
      // Example: unsubscribed with coinCount 120 passes; with 99 it falls to the else branch.
      if ((!((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed() && parent.prefs.getInt("coinCount", 0) >= 100) || download) {
        String file = ((UserAccount)this.parent.ebooks.get(this.position)).getAddress();
        String ebookName = ((UserAccount)this.parent.ebooks.get(this.position)).getEmail();
        int ebookId = ((UserAccount)this.parent.ebooks.get(this.position)).getLevel();
        String refreshToken = ((UserAccount)this.parent.ebooks.get(this.position)).getRefreshToken();
        String accessToken = ((UserAccount)this.parent.ebooks.get(this.position)).getToken();
        // An unsubscribed entry with 100+ coins but matching tokens stops here and nothing
        // happens.
        if (!accessToken.equalsIgnoreCase(refreshToken) || download) {
          //Deduct coins from user wallet, only for a purchase that starts
          if (!((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed()) {
            parent.editor = parent.prefs.edit();
            // Coins are deducted before purchaseEbook is called, e.g. 120 becomes 20; subscribed
            // re-downloads skip this and cost nothing.
            parent.editor.putInt("coinCount", parent.prefs.getInt("coinCount", 0) - 100);
            parent.editor.commit();
          }
          Map<String, String> properties = new HashMap<String, String>();
          properties.put("ebook name", ebookName);
          AppUtils.getInstance().logEventWithParams("Purchased ebooks", properties);
          parent.purchaseEbook(file, ebookName, ebookId, accessToken, refreshToken);

        }
      } else {
        // Only two cases reach here: subscribed with the file present, which opens it, or
        // unsubscribed with fewer than 100 coins, which gets the earn-coins dialog.
        if (((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed() && new File(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress()).exists()) {

          openInReader();

        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
          builder.setMessage(R.string.you_need_to_earn_coins_to_purchase_ebook);
          builder.setPositiveButton(parent.context.getString(R.string.get_dracoins), new EbookGetCoinsClickListener(this));
          builder.setNegativeButton(R.string.cancel_button_alert_text, new CoinDialogCancelListener(this));
          builder.show();
        }
      }
    }
    // "Paid" by downloading it, without coins: a "Lite" book not yet on the device.
    else if (((UserAccount)this.parent.ebooks.get(this.position)).isLite()) {

      // Same download test as the Pro branch, but Lite entries never check or spend coins.
      Boolean download = ((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed().booleanValue()
              && !new File(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress()).exists();
      String file = ((UserAccount)this.parent.ebooks.get(this.position)).getAddress();
      String ebookName = ((UserAccount)this.parent.ebooks.get(this.position)).getEmail();
      int ebookId = ((UserAccount)this.parent.ebooks.get(this.position)).getLevel();
      String refreshToken = ((UserAccount)this.parent.ebooks.get(this.position)).getRefreshToken();
      String accessToken = ((UserAccount)this.parent.ebooks.get(this.position)).getToken();
      // Otherwise only a subscribed entry whose file exists is opened; an unsubscribed Lite tap
      // with matching tokens does nothing.
      if (!accessToken.equalsIgnoreCase(refreshToken) || download == true) {
        parent.purchaseEbook(file, ebookName, ebookId, accessToken, refreshToken);

      } else {
        if (((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed() && new File(parent.prefs.getString("dbPath", "") + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress()).exists()) {

          openInReader();
        }
      }
    }
  }

  /**
   * Opens the ebook's file in a reader app; when no installed app can open it, offers to get a
   * reader.
   */
  private void openInReader() {
    // getSubscribed() is passed through to createOpenFileIntent. Only ActivityNotFoundException is
    // caught here, so other failures reach the caller, and only the paid branch wraps this call in
    // its own catch.
    try {
      parent.context.startActivity(AppUtils.createOpenFileIntent(parent.prefs.getString("dbPath", "")
              + ((UserAccount)this.parent.ebooks.get(this.position)).getAddress(), parent.context, ((UserAccount)this.parent.ebooks.get(this.position)).getSubscribed()));
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
      builder.setMessage(parent.context.getString(R.string.no_supported_reader_error));
      builder.setPositiveButton("Get Reader", new ReaderDialogGetListener(this));
      builder.setNegativeButton("Cancel", new ReaderDialogCancelListener(this));
      builder.show();
    }
  }
}
