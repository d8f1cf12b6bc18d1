/*
 * Dialog button listener that, on click, reads the entry at position from the list it was given
 * and logs a "Purchased ebooks" event with the entry's getEmail() value as "ebook name". It then
 * calls parent.purchaseEbook with the entry's address, that name, the getLevel() id and both
 * tokens. It checks no coins or tokens first, unlike the Pro card path.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

import com.ma.chefchilli.dto.UserAccount;
import com.ma.chefchilli.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EbookPurchaseListener implements DialogInterface.OnClickListener {
  final EbookAdapter parent;
  private final List ebooks;
  private final int position;

  EbookPurchaseListener(EbookAdapter parent, List ebooks, int position) {
    this.parent = parent;
    this.ebooks = ebooks;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String file = ((UserAccount)this.ebooks.get(this.position)).getAddress();
    String ebookName = ((UserAccount)this.ebooks.get(this.position)).getEmail();
    int ebookId = ((UserAccount)this.ebooks.get(this.position)).getLevel();
    String refreshToken = ((UserAccount)this.ebooks.get(this.position)).getRefreshToken();
    String accessToken = ((UserAccount)this.ebooks.get(this.position)).getToken();
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("ebook name", ebookName);
    AppUtils.getInstance().logEventWithParams("Purchased ebooks", properties);
    parent.purchaseEbook(file, ebookName, ebookId, accessToken, refreshToken);
  }
}
