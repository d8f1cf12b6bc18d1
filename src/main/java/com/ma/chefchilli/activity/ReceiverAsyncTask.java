package com.ma.chefchilli.activity;

import android.os.AsyncTask;

/**
 * Runs the upload off the main thread. No progress is published, and the String result is always
 * null.
 */
class ReceiverAsyncTask extends AsyncTask<Void, Integer, String> {

    /**
     * The parent instance.
     */
    final ConnectivityChangeReceiver receiver;
    /**
     * The first value passed to the upload.
     */
    private String firstText;
    /**
     * The second value passed to the upload.
     */
    private String secondText;

    /**
     * Instantiates a new receiver async task.
     *
     * @param connectivityChangeReceiver The parent class instance.
     * @param fileNameFirst              The first value passed to the upload.
     * @param fileNameSecond             The second value passed to the upload.
     */
    ReceiverAsyncTask(ConnectivityChangeReceiver connectivityChangeReceiver, String fileNameFirst,
                      String fileNameSecond) {
        this.receiver = connectivityChangeReceiver;
        this.firstText = fileNameFirst;
        this.secondText = fileNameSecond;
    }

    /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
    @Override
    protected String doInBackground(Void... voids) {
        // This call blocks the background thread until it returns. Nothing is done with its
        // outcome, since onPostExecute is not overridden here.
        receiver.uploadImage(firstText, secondText);
        return null;
    }

}
