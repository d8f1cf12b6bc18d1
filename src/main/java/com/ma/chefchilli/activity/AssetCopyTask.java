/*
 * Start-up work for the Splash screen, run off the UI thread. When the network is up and Splash
 * flags the registration id as missing, it registers with Google Cloud Messaging and stores the
 * id. It then copies user.db from assets if absent and reads metadata. If chefchili.db is missing
 * under the dbPath preference, or dbUpdateNeeded is set, it unzips images.zip, extracts the
 * database and copies static assets into dbPath. When done, on the UI thread, it starts Home with
 * Splash's launch extras.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class AssetCopyTask extends AsyncTask<Void,Void,String> {
    private final Splash splash;

    AssetCopyTask(Splash splash) {
        this.splash = splash;
    }



    /**
     * Folder targets are built as dbPath + folder with no separator, so dbPath is expected to end
     * with '/'. The two HTML files use dbPath as a parent directory and work either way.
     */
    private void copyStaticFiles() {
        copyAssetFolder("js");
        copyAssetFolder("css");
        copyAssetFile("disclaimer.html", this.splash.prefs.getString("dbPath", ""));
        copyAssetFile("faq.html", this.splash.prefs.getString("dbPath", ""));
    }

    /**
     * Copies in 1 KB chunks until read returns -1, then closes both streams itself. An Exception
     * during read or write is printed and ends the copy with both streams closed. Any other
     * Throwable closes them and is rethrown.
     */
    private void copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                int read = in.read(buffer);
                if (read != -1) {
                    out.write(buffer, 0, read);
                } else {
                    try {
                        in.close();
                        out.close();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    in.close();
                    out.close();
                    return;
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return;
                }
            } catch (Throwable th) {
                try {
                    in.close();
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                throw th;
            }
        }
    }


    /**
     * Writes the asset to folder under the same name, truncating any existing file; failures are
     * logged and swallowed, so callers cannot tell whether the copy worked.
     */
    private void copyAssetFile(String filename, String folder) {
        AssetManager assetManager = this.splash.getAssets();
        try {
            InputStream instream = assetManager.open(filename);
            OutputStream fileOutputStream = new FileOutputStream(new File(folder, filename));
            copyStream(instream, fileOutputStream);
            instream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies each file listed directly under the asset folder into dbPath + folder, creating only
     * that one directory level with mkdir; nothing is copied unless external storage reports
     * MEDIA_MOUNTED.
     */
    private void copyAssetFolder(String folder) {
        AssetManager assetManager = this.splash.getAssets();
        String[] files = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                files = assetManager.list(folder);
            } catch (IOException e) {
                Log.e("ERROR", "Failed to get asset file list.", e);
            }
            for (String filename : files) {
                // Rechecked for every file; if the directory neither exists nor can be made, that
                // file is skipped without a log.
                if ((new File(this.splash.prefs.getString("dbPath", "") + folder)).exists() || (new File(this.splash.prefs.getString("dbPath", "") + folder)).mkdir()) {
                    try {
                        InputStream instream = assetManager.open(folder + "/" + filename);
                        OutputStream fileOutputStream = new FileOutputStream(this.splash.prefs.getString("dbPath", "") + folder + "/" + filename);
                        Log.i("WEBVIEW", this.splash.prefs.getString("dbPath", "") + folder + "/" + filename);
                        copyStream(instream, fileOutputStream);
                        instream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e("ERROR", "Failed to copy asset file: " + filename, e);
                    }
                }
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
        }
    }

    /**
     * Steps run in a fixed sequence: registration (network only), path preparation, user.db copy,
     * metadata read, then conditional extraction. Every exception in registration is caught, so it
     * never stops the later steps.
     */
    protected String runInBackground(Void... voids) {
        if (AppUtils.isNetworkConnected(splash, false, null)) {
            try {
                RegistrationInfo registrationInfo = new RegistrationInfo();
                if (this.splash.regIdMissing) {
                    try {
                        if (this.splash.gcmClient == null) {
                            this.splash.gcmClient = GoogleCloudMessaging.getInstance(splash);
                        }
                        // register is a blocking network call, which is why it runs here on the
                        // worker thread.
                        this.splash.regId = this.splash.gcmClient.register("YOUR_GCM_SENDER_ID");        // replace this ID by your sender ID

                        this.splash.storeRegistrationId(this.splash, this.splash.regId, registrationInfo);
                    } catch (IOException e) {
                        // On failure the stored id is blanked and appVersion set to
                        // Integer.MIN_VALUE; commit writes synchronously, acceptable on this
                        // thread.
                        SharedPreferences.Editor prefsEditor = splash.prefs.edit();
                        prefsEditor.putString("REG_ID", "");
                        prefsEditor.putInt("appVersion", Integer.MIN_VALUE);
                        prefsEditor.commit();
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.splash.prepareDatabasePath();
        // user.db is copied only when absent, so an existing copy in getFilesDir() is never
        // overwritten, unlike the dbPath content below.
        if (!new File(this.splash.getFilesDir() + "/", "user.db").exists()) {
            try {
                copyAssetFile("user.db", this.splash.getFilesDir() + "/");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.splash.readMetadata();
        // Images are unzipped before the database is extracted, and static files are copied last.
        if (!new File(this.splash.prefs.getString("dbPath", ""), "chefchili.db").exists() || this.splash.dbUpdateNeeded) {
            System.out.println("extracting db");
            this.splash.unzipAsset("images.zip", this.splash.prefs.getString("dbPath", "") + "images/");
            this.splash.extractDatabase();
            copyStaticFiles();
        }
        return null;
    }


    /**
     * Runs on the UI thread via onPostExecute; Home is started but Splash is not finished here.
     */
    protected void onTaskFinished(String feed) {
        super.onPostExecute(feed);
        Intent homeIntent = new Intent(this.splash, Home.class);
        if (this.splash.launchExtras != null) {
            homeIntent.putExtras(this.splash.launchExtras);
        }
        this.splash.startActivity(homeIntent);
    }



    /**
     * Bridges AsyncTask's worker-thread callback to runInBackground, as onPostExecute below
     * forwards to onTaskFinished.
     */
    @Override
    protected String doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(String string) {
        onTaskFinished(string);
    }
}
