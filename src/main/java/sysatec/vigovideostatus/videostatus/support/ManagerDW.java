/*
 * Queues video downloads into the shared storage folder and reports their progress through
 * notifications and an optional static listener. getInstance builds the one ManagerDW, and with it
 * a ThinDownloadManager and a retry policy that all requests share. Until it runs, the cancel
 * methods do nothing. callDownload creates the target folder and builds a request through the
 * inner DownloadFile class. It then queues the request and stores the returned download id in
 * preferences under the item id. The request's listener updates a progress notification and
 * forwards progress and completion to the static listener. On completion it posts a notification
 * that opens VideoViewActivity with the item.
 */
package sysatec.vigovideostatus.videostatus.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.VideoViewActivity;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;

public class ManagerDW {
    /**
     * Static and assigned only inside getInstance. It stays null until then, which is why the
     * cancel methods check it.
     */
    public static ThinDownloadManager downloadManager;
    private static volatile ManagerDW Instance = null;
    public static RetryPolicy retryPolicy;
    /**
     * A single listener serves all downloads. Callbacks read this field when they fire, so setting
     * a new listener affects every request already queued.
     */
    public static ManagerDW.DownloadStatusIndication downloadStatusIndicationInterface;
    public int downloadId1;

    public static ManagerDW getInstance()
    {
        ManagerDW localInstance = Instance;
        if(localInstance==null)
        {
            synchronized (ManagerDW.class)
            {


                localInstance = Instance;
                if(localInstance==null)
                {
                    localInstance = new ManagerDW();
                    Instance = localInstance;
                    // The download manager and retry policy are created once, under the same lock
                    // as the instance, so both exist by the time getInstance returns.
                    downloadManager = new ThinDownloadManager(10);
                    retryPolicy = new DefaultRetryPolicy();
                }
            }
        }

        return localInstance;
    }

    public static void setDownloadStatusIndicationInterface(DownloadStatusIndication downloadStatusIndicationInterface) {
        ManagerDW.downloadStatusIndicationInterface = downloadStatusIndicationInterface;
    }

    public void callDownload(Context ctx, String id_, String url, String fileNamee, ModelVideoList listobject)
    {
        ImageStorage.createDir();
        DownloadFile downloadFile=new DownloadFile();
        // The queue's download id is stored under the item id. This is the same kind of id that
        // cancleSpecifiedFile accepts.
        int downloadId = downloadManager.add(downloadFile.DownloadFile(ctx,id_,url,fileNamee,listobject));
        Preferance.saveDownloadFileValue(ctx, id_,downloadId);
    }


    public void cancelAllDownloadProcess()
    {
        if(downloadManager!=null)
            downloadManager.cancelAll();
    }
    public void cancleSpecifiedFile(int downloadid)
    {
        if(downloadManager!=null)
            downloadManager.cancel(downloadid);

    }
    public class DownloadFile
    {
        public DownloadRequest DownloadFile(final Context ctx, final String detailid_, String url,final String filename, final ModelVideoList listItem)
        {
            final NotificationManager mNotifyManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel id "1" is shared by all download notifications. Individual notifications are
            // told apart by the item's id instead.
            String id = "1";
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, id);
            // From Android O onward a notification needs a channel. Creating a channel whose id
            // already exists keeps the existing channel, so this runs for each download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel notificationChannel = new NotificationChannel(id, ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }
            mBuilder.setContentTitle(filename).setSound(null).setVibrate(null).setContentText("Download in progress").setSmallIcon(R.drawable.image_roteate);

            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/");
            Uri downloadUri = Uri.parse(url);
            // The file is saved in the same Video/VideoStatus folder that ImageStorage creates and
            // checks.
            Uri destinationUri = Uri.parse(folder+"/"+filename);
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.LOW)
                    .setRetryPolicy(retryPolicy)
                    .setDownloadContext("Download1" + detailid_)//Optional
                    .setDownloadListener(new DownloadStatusListener() {
                        @Override
                        public void onDownloadComplete(int downloadId) {

                            if (downloadStatusIndicationInterface != null) {
                                downloadStatusIndicationInterface.onDownloadComplete(detailid_, detailid_);
                            }
                            // The current time makes both the intent's data and the PendingIntent
                            // request code differ on each completion. As a result,
                            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier
                            // completion's intent.
                            long time = System.currentTimeMillis();
                            Intent intent = new Intent(ctx, VideoViewActivity.class);
                            intent.setData(Uri.parse("mystring"+time));
                            intent.putExtra("data", listItem);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // The item id serves as the notification id for both progress and
                            // completion. parseInt throws if the id is not a whole number.
                            mNotifyManager.cancel(Integer.parseInt(listItem.getId()));

                            PendingIntent notificationPendingIntent = PendingIntent.getActivity(ctx, (int) time, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, id);
                            mBuilder.setContentTitle(filename + "")
                                    .setContentText("Download complete")
                                    .setSound(null)
                                    .setVibrate(null)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher))
                                    .setContentIntent(notificationPendingIntent).setProgress(0,0,false)
                                    .setAutoCancel(true);
                            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(Integer.parseInt(listItem.getId()), mBuilder.build());
                        }

                        @Override
                        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                            // A failure clears the progress notification and tells the listener
                            // the download is over, as a completion does; no file was saved.
                            if (downloadStatusIndicationInterface != null) {
                                downloadStatusIndicationInterface.onDownloadComplete(detailid_, detailid_);
                            }
                            mNotifyManager.cancel(Integer.parseInt(listItem.getId()));
                        }

                        @Override
                        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress)
                        {
                            // The bar's maximum is 100, so progress is treated as a percentage.
                            if (downloadStatusIndicationInterface != null) {
                                downloadStatusIndicationInterface.onDownloadUpdate(detailid_, detailid_, progress);
                            }
                            // The outer builder is reused and changed in place on each update.
                            // Posting it with the same item id replaces the previous progress
                            // notification.
                            mBuilder.setProgress(100,progress,false);
                            mNotifyManager.notify(Integer.parseInt(listItem.getId()), mBuilder.build());
                        }
                    });
            return downloadRequest;
        }

    }

    /**
     * Implementations are called from the download listener. In ManagerDW both callbacks receive
     * the item id twice, as id and as name.
     */
    public interface DownloadStatusIndication {
        public void onDownloadUpdate(String id, String name, int progress);

        public void onDownloadComplete(String id, String name);
    }
}
