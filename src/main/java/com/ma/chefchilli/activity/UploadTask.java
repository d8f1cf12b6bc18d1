/*
 * Wraps activity.submitRecipe(dirName, fileName) in an AsyncTask. onPreExecute shows the dialog,
 * doInBackground calls the submit and records any exception in failed, and onPostExecute closes
 * the dialog and acts on that flag.
 */
package com.ma.chefchilli.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Submits the recipe in the background behind a non-cancellable progress dialog, then closes the
 * activity; when the submit fails it says so and keeps the activity open.
 */
class UploadTask extends AsyncTask {

    private Context context;
    private ProgressDialog progressDialog;
    private String dirName;
    private String fileName;
    private boolean failed;
    final ContributeActivity activity;

    public UploadTask(ContributeActivity contributeActivity, Context context, String dirName, String fileName) {
        super();
        this.activity = contributeActivity;
        // This dialog is replaced by a fresh one in onPreExecute, so the dialog that gets shown
        // and cancelled is the one created there.
        progressDialog = new ProgressDialog(context);
        this.context = context;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    protected String uploadInBackground(Void... params) {
        try {
            activity.submitRecipe(dirName, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            // Set on the worker thread and read in onPostExecute, which AsyncTask runs only after
            // doInBackground returns.
            failed = true;
        }
        return null;
    }

    protected void onUploadDone(String result) {
        super.onPostExecute(result);
        progressDialog.cancel();
        if (failed) {
            Toast.makeText(context, R.string.net_error_msg, Toast.LENGTH_LONG).show();
        } else {
            // The activity closes only after a submit that threw no exception.
            activity.finish();
        }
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
        // The dialog can't be cancelled, so the user can't leave it while the submit is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading");
        progressDialog.show();
    }
}
