/*
 * RecyclerView adapter that shows one card for each UserAccount in a list on the Ebooks screen.
 * onCreateViewHolder inflates the card layout into an EbookViewHolder, and bindEbook fills its
 * texts, buttons, image and status from the item at that position. Card clicks go to
 * EbookCardClickListener, and showMissingFileDialog offers a download through
 * EbookPurchaseListener when a file is not found. purchaseEbook runs an EbookListTask when a
 * network connection is reported. The context must be an Ebooks activity, because binding casts it
 * to reach its image loader.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.R;
import com.ma.chefchilli.dto.UserAccount;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EbookAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    /**
     * Raw list whose items are cast to UserAccount on each bind, so an element of any other type
     * fails with a ClassCastException.
     */
    List ebooks = new ArrayList();
    SharedPreferences prefs = null;
    SharedPreferences.Editor editor;
    Context context;
    private String folderPath;

    public EbookAdapter(List items, Context context, String folderPath) {
        this.ebooks = items;
        this.context = context;
        this.folderPath = folderPath;
        prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
    }

    void purchaseEbook(String fileName, String ebookName, int ebookId, String accessToken, String refreshToken) {

        EbookListTask downloadTask = new EbookListTask(context, fileName, ebookName, ebookId, accessToken);
        if (AppUtils.isNetworkConnected(context, true, null)) {
            // On API 11 and later the task runs on the thread pool executor, so it can run
            // alongside other AsyncTasks; older versions call execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                downloadTask.execute(new Void[0]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ebooks.size();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, final int position) {
        bindEbook((EbookViewHolder) viewHolder, position);
    }

    public void bindEbook(EbookViewHolder vholder, final int position) {
        // The price text set here can be replaced with "Update" by the subscription check at the
        // end of the method.
        if (((UserAccount) ebooks.get(position)).isLiteOrFree()) {
            vholder.statusText.setText(R.string.free_books_price_info);
        } else {
            vholder.statusText.setText(R.string.paid_books_price_info);
        }
        if (((UserAccount) ebooks.get(position)).isLite() || ((UserAccount) ebooks.get(position)).isPaidUser()) {
            vholder.buyButton.setVisibility(View.GONE);
            vholder.separator.setVisibility(View.GONE);
        } else {
            vholder.buyButton.setVisibility(View.GONE);
            vholder.separator.setVisibility(View.GONE);
        }
        vholder.titleText.setText(((UserAccount) ebooks.get(position)).getEmail());
        vholder.descriptionText.setText(((UserAccount) ebooks.get(position)).getPhone());

        // The first matching flag wins, in the order pro, lite, paid; an item with none of them
        // keeps whatever button text the recycled holder already had.
        if (((UserAccount) ebooks.get(position)).isPro()) {

            vholder.useCoinsButton.setText(context.getString(R.string.use_coins_text_button));
            vholder.buyButton.setText(context.getString(R.string.buy_button_text));
            vholder.buyButton.setOnClickListener(new EmptyViewClickListener(this));
        } else if (((UserAccount) ebooks.get(position)).isLite()) {
            vholder.useCoinsButton.setText(context.getString(R.string.download_button_text));
        } else if (((UserAccount) ebooks.get(position)).isPaidUser()) {
            vholder.useCoinsButton.setText(context.getString(R.string.open_text_button));
        }

        vholder.useCoinsButton.setOnClickListener(new EbookCardClickListener(this, position));

        // An image is loaded only when a connection is reported and the activity's loader exists.
        // The avatar address is trimmed and its spaces become %20, so " a b.png" becomes
        // "a%20b.png".
        if (AppUtils.isNetworkConnected(context, false, null) && ((Ebooks) context).imageLoader != null) {
            ((Ebooks) context).imageLoader.displayImage(((UserAccount) ebooks.get(position)).getAvatar().trim().replace(" ", "%20"), vholder.contributeImage);
        }

        // "Update" is shown only for a subscribed item whose file exists under folderPath, unless
        // both tokens are present and equal when case is ignored.
        if (((UserAccount) ebooks.get(position)).getSubscribed()) {
            if (new File(folderPath + "/" + ((UserAccount) ebooks.get(position)).getAddress()).exists()) {
                if (((UserAccount) ebooks.get(position)).getRefreshToken() == null || ((UserAccount) ebooks.get(position)).getToken() == null
                        || !((UserAccount) ebooks.get(position)).getToken().equalsIgnoreCase(((UserAccount) ebooks.get(position)).getRefreshToken())) {
                    if (((UserAccount) ebooks.get(position)).getRefreshToken() == null
                            || !((UserAccount) ebooks.get(position)).getRefreshToken().equalsIgnoreCase(((UserAccount) ebooks.get(position)).getToken())) {
                        vholder.statusText.setText("Update");
                    }

                }
            }
        }

    }

    /**
     * OK hands the list and position to EbookPurchaseListener; Cancel goes to
     * ActivityDialogCancelListener.
     */
    protected void showMissingFileDialog(String fileLocation, List ebookList, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.file_not_found_error_msg);
        builder.setMessage(R.string.download_file_ebooks_msg);
        builder.setPositiveButton(context.getString(R.string.ok_all_caps), new EbookPurchaseListener(this, ebookList, position));
        builder.setNegativeButton(context.getString(R.string.cancel_button_alert_text), new ActivityDialogCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public EbookViewHolder createCardHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false, because the RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_ebook, parent, false);

        return new EbookViewHolder(this, view);
    }

}
