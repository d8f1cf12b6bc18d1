package com.ma.chefchilli.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ma.chefchilli.R;
import com.ma.chefchilli.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a downloaded image package through UnzipTask. When it finishes, it either starts
 * another unzip pass or queues the next package download.
 */
public class UnzipService extends Service {

    SharedPreferences preferences;

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {

        // The flag is written with commit(), so it is already stored when it is read back below.
        // UnzipTask is launched only when it reads true.
        preferences = getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("unzippingStatus", true);
        editor.commit();
        if (preferences.getBoolean("unzippingStatus", false)) {
            new UnzipTask(UnzipService.this).execute(new Void[0]);
        }
        // START_NOT_STICKY means the system does not restart the service after the process is
        // killed. handleUnzipComplete starts it again itself when more packages are waiting.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        // This is a started-only service, so binding returns no interface.
        return null;
    }

    /**
     * Extracts every entry of zipFile under location. Failures are printed and swallowed, so the
     * caller gets no error, and skip the completion bookkeeping. Otherwise, when isImages is true
     * and the archive still exists afterwards, the bookkeeping runs.
     */
    final void unzipFile(Context context, String zipFile, String location, Boolean isImages) {

        File zipFileObj = new File(zipFile);
        try {
            if (!zipFileObj.exists()) {
                // The path may arrive URL-encoded, so the decoded name is tried next, e.g.
                // "set%202.zip" becomes "set 2.zip".
                zipFileObj = new File(zipFile.replace("%20", " "));
            }
            if (zipFileObj.exists()) {
                FileInputStream fin = new FileInputStream(zipFileObj);
                ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
                ZipEntry ze = null;
                // The trailing separator makes the prefix check below match only real children, so
                // "/data/img/" does not accept "/data/images/x". A null location turns the check
                // off.
                String targetPath = location == null ? null : new File(location).getCanonicalPath() + File.separator;

                byte[] buffer = new byte[1024];
                while ((ze = zin.getNextEntry()) != null) {

                    File unzipFile = new File(location, ze.getName());
                    System.out.println(ze.getName());
                    // skip entries that would be written outside the target folder
                    if (targetPath != null && !unzipFile.getCanonicalPath().startsWith(targetPath)) {
                        continue;
                    }
                    // A folder entry is made as a folder, so its children can be written into it.
                    if (ze.isDirectory()) {
                        unzipFile.mkdirs();
                        continue;
                    }
                    // create dirs if necessary
                    new File(unzipFile.getParent()).mkdirs();
                    FileOutputStream out = new FileOutputStream(unzipFile);
                    while (true) {
                        int read = zin.read(buffer);
                        // A read of -1 ends the current entry. getNextEntry then moves on to the
                        // next one.
                        if (read <= 0) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    out.close();
                }

                zin.closeEntry();
                zin.close();
                System.out.println("unzip complete called");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The package is not counted as unzipped, and its zip is kept.
            return;
        }
        if (isImages) {
            try {
                // This runs when extraction did not throw and the zip file is still present.
                if (zipFileObj.exists()) {
                    handleUnzipComplete(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Counts one more unzipped package and deletes its zip. It then restarts this service while
     * downloads outnumber unzips, or otherwise queues the next missing package when downloading is
     * allowed.
     */
    private void handleUnzipComplete(Context context) {
        System.out.println("after unzip called");
        SharedPreferences prefs = context.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        System.out.println("Package Installed=" + prefs.getInt("ImagePackagesUnzipCount", 0));
        editor.putInt("ImagePackagesUnzipCount", prefs.getInt("ImagePackagesUnzipCount", 0) + 1);
        editor.commit();
        // For example, dbPath "/x/" and packageNumber 3 give "/x/set%203.zip", which is retried as
        // "/x/set 3.zip".
        File file = new File(prefs.getString("dbPath", "") + "set%20" + prefs.getInt("packageNumber", 0) + ".zip");
        if (!file.exists()) {
            file = new File(file.getAbsolutePath().replace("%20", " "));
        }
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("deleted successfully");
        }

        // Each completion adds one to the unzip count. With 5 downloaded and 3 unzipped, two more
        // passes follow.
        if (prefs.getInt("ImagePackagesUnzipCount", 0) < prefs.getInt("ImagePackagesDownloadedCount", 0)) {
            Intent intent = new Intent(context, UnzipService.class);
            context.startService(intent);
        } else if (!prefs.getBoolean("autoDownloadOverWifi", false)
                || (prefs.getBoolean("autoDownloadOverWifi", false) && AppUtils.isWifiConnected(context, false, null))) {

            // This is reached only when the Wi-Fi-only option is off or Wi-Fi is connected, and it
            // also needs image package downloads enabled.
            if (prefs.getBoolean("DownloadImagePackages", false)) {
                // 18 is the upper bound on downloaded packages. No download is queued once the
                // count reaches it.
                if (prefs.getInt("ImagePackagesDownloadedCount", 0) < 18) {
                    if (AppUtils.isNetworkConnected(context, true, null)) {
                        DownloadFiles download = new DownloadFiles(context);
                        // The label is that of the package fetched, indexed from 0 to 17 by its
                        // number (1 to 18) less one.
                        // The label is "message size", as everywhere else (the size was put twice).
                        String[] packageMessages = context.getResources().getStringArray(R.array.image_package_messages);
                        int missingPackage = AppUtils.findFirstMissingImagePackage(context);
                        DownloadRequest request = new DownloadRequest(missingPackage, "http://storage.googleapis.com/chefchili/set%20" + missingPackage + ".zip",
                                "set%20" + missingPackage + ".zip", packageMessages[missingPackage - 1] + " " + context.getResources().getStringArray(R.array.image_package_sizes)[missingPackage - 1], "", prefs.getString(
                                "dbPath", ""), 0, false);
                        try {
                            download.startDownload(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        }

    }

}
