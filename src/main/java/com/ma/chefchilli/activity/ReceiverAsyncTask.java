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
     * The directory of the image to upload.
     */
    private String dirName;
    /**
     * The file name of the image to upload.
     */
    private String fileName;

    /**
     * Instantiates a new receiver async task.
     *
     * @param connectivityChangeReceiver The parent class instance.
     * @param dirName                    The directory of the image to upload.
     * @param fileName                   The file name of the image to upload.
     */
    ReceiverAsyncTask(ConnectivityChangeReceiver connectivityChangeReceiver, String dirName,
                      String fileName) {
        this.receiver = connectivityChangeReceiver;
        this.dirName = dirName;
        this.fileName = fileName;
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
        receiver.uploadImage(dirName, fileName);
        return null;
    }

}
