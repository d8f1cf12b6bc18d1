package com.ma.chefchilli.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Submits the recipe in the background behind a non-cancellable progress dialog, then closes the
 * activity.
 */
class UploadTask extends AsyncTask {

    private Context context;
    private ProgressDialog progressDialog;
    private String firstArg;
    private String secondArg;
    final ContributeActivity activity;

    public UploadTask(ContributeActivity contributeActivity, Context context, String first, String second) {
        super();
        this.activity = contributeActivity;
        // This dialog is replaced in onPreExecute before anything is shown.
        progressDialog = new ProgressDialog(context);
        this.context = context;
        this.firstArg = first;
        this.secondArg = second;
    }

    protected String uploadInBackground(Void... params) {
        try {
            // Errors are printed and dropped, so the activity finishes even when the upload fails.
            activity.submitRecipe(firstArg, secondArg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onUploadDone(String result) {
        super.onPostExecute(result);
        progressDialog.cancel();
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadDone((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        // Not cancellable, so the user cannot dismiss it before the upload returns.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading");
        progressDialog.show();
    }
}
