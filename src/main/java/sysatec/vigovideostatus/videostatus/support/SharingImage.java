/*
 * Hands a local video to other apps through content URIs. Each share method builds a FileProvider
 * URI under one fixed authority, puts it in an ACTION_SEND intent with a video type, usually pins
 * the intent to one package, and starts it from the stored context. inilizeOnShare prepares the
 * file first: it copies a cached file under external storage to a name ending in .mp4 and returns
 * that copy for a share method. Failures are caught inside each method and end in a toast or in
 * nothing.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

public class SharingImage {
    /**
     * Set by the constructor and used by every method to build URIs, query packages and start
     * activities.
     */
    Context context;
    /**
     * Written by inilizeOnShare only when the cached file exists; otherwise it keeps the value
     * from an earlier call, or null.
     */
    File source;
    String filenametext;

    public SharingImage(Context context) {
        this.context = context;
    }

    public void fbShare(File contentFile) {
        try {
            // Existence only changes the log line; the URI is built and the share is started
            // either way.
            if (contentFile.exists()) {
                Log.i("filename", contentFile.getPath());
            } else {
                Log.i("filename", "file not exist");
            }
            // The authority must match a provider of this app whose paths cover contentFile;
            // otherwise getUriForFile throws and the catch shows the not-installed toast.
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.setType("video/mp4");
            // Grants the receiving activity read access to contentUri, which it could not open
            // otherwise.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Throws ActivityNotFoundException when the pinned package is absent, and the catch
            // turns that into the toast.
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fbShare; only the pinned package and the toast text differ.
     */
    public void instaShare(File contentFile) {
        try {
            if (contentFile.exists()) {
                Log.i("filename", contentFile.getPath());
            } else {
                Log.i("filename", "file not exist");
            }
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setType("video/mp4");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fbShare with a different pinned package.
     */
    public void whatsappShare(File contentFile) {
        try {
            if (contentFile.exists()) {
                Log.i("filename", contentFile.getPath());
            } else {
                Log.i("filename", "file not exist");
            }
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("video/mp4");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same as instaShare but without the existence log.
     */
    public void instagramShare(File contentFile) {
        try {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("video/mp4");
            i.setPackage("com.instagram.android");
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this.context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void hikeShare(File contentFile) {
        try {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("video/mp4");
            i.setPackage("com.bsb.hike");
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this.context, "Hike Messanger have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void fbmessagnerShare(File contentFile) {
        try {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.facebook.orca");
            context.startActivity(share);
        } catch (Exception e) {
            Toast.makeText(this.context, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a chooser limited to activities whose package or class name contains the pinned
     * package. The first match becomes the chooser's main intent, and the rest are passed as
     * EXTRA_INITIAL_INTENTS.
     */
    public void facebookShare(File file) {
        try {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", file);
            List<Intent> targetedShareIntents = new ArrayList<>();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
            // With an empty query result nothing starts and no toast appears. With results but no
            // match, remove(0) throws on the empty list and the catch shows the toast.
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    Intent targetedShare = new Intent(Intent.ACTION_SEND);
                    targetedShare.setType("video/*");
                    if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana") ||
                            info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {
                        targetedShare.putExtra(Intent.EXTRA_STREAM, contentUri);
                        targetedShare.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }
                }
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                context.startActivity(chooserIntent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the system offer any receiver for the video, since no package is pinned.
     */
    public void generalShare(File contentFile) {
        try {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "sysatec.vigovideostatus.videostatus.provider", contentFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            sendIntent.setType("video/mp4");
            // NEW_TASK allows starting from a non-Activity context; any failure is silently
            // ignored.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sendIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the .mp4 copy of the cached file named after the video URL, or null when
     * ImageStorage reports no such file. Example: videourl "clips/my clip.mp4" gives
     * "clips/my%20clip", so image_catch/clips/my%20clip is copied to
     * image_catch/clips/my%20clip.mp4. A videourl without '.' makes substring throw, and this
     * method catches nothing.
     */
    public File inilizeOnShare(ModelVideoList item) {
        File DESPATH, contentFile;
        contentFile = null;

        String filename = item.getVideourl().substring(0, item.getVideourl().lastIndexOf('.')).replace(" ", "%20");
        if (ImageStorage.checkifImageExists(filename)) {
            source = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + filename);
            DESPATH = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + filename + ".mp4");
            // Each call copies again over the previous copy; copy errors are ignored, so the
            // returned file may not exist.
            fileCopy(source, DESPATH);
            contentFile = DESPATH;
        }
        Log.d("SOURCE", "" + source);
        Log.d("despath", "" + contentFile);
        return contentFile;
    }


    /**
     * Streams in to out, truncating out first. Exceptions are discarded, so a missing source
     * leaves no output and a mid-way failure leaves a partial file.
     */
    public void fileCopy(File in, File out) {
        try (FileInputStream fis = new FileInputStream(in);
             FileOutputStream fos = new FileOutputStream(out)) {
            byte[] buf = new byte[1024];
            int i = 0;
            // Copies 1024 bytes per pass and stops when read returns -1 at end of stream. Both
            // streams are closed on leaving, also after an error.
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
        } catch (Exception e) {
        }
    }

}
