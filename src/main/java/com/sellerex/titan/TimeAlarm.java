/*
 * Builds and posts local notifications for the game. Alarm broadcasts arrive in onReceive, which
 * resolves the launcher activity and hands the intent to a ShowNotificationTask. handleIntent
 * unpacks intent extras and shows a notification only when the game is absent or in the
 * background. showNotification is shared with the push service: it picks a title, an id and a
 * channel, loads icons (downloading an image when a URL is given), maps the sound name to an asset
 * provider URI and posts the notification.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TimeAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String szPackage = context.getPackageName();
            // Resolves the launcher activity named by the package's launch intent; if there is
            // none, the exception path below skips the notification.
            Class launchClass = Class.forName(context.getPackageManager().getLaunchIntentForPackage(szPackage).getComponent().getClassName());

            ShowNotificationTask task = new ShowNotificationTask(context, intent, launchClass);
            task.execute();
        }
        catch(Exception exception)
        {
            // Launch activity could not be resolved; nothing is shown.
        }
    }

    public static void handleIntent(Context paContext, Intent paIntent, Class<?> launchClass)
    {
        Bundle tExtras = paIntent.getExtras();
        if(tExtras != null)
        {
            String title = null;
            if(tExtras.containsKey("title"))
                title = tExtras.getString("title");
            // Missing string extras come back as null and missing int extras as 0, so an absent id
            // passes 0 to cancelNotification.
            String msg = tExtras.getString("msg");
            String sound = tExtras.getString("sound");
            int id = tExtras.getInt("id");
            String userId = tExtras.getString("userId");
            String imageURL = tExtras.getString("imageURL");
            String channelId = tExtras.getString("channelId");
            String channelName = tExtras.getString("channelName");
            String channelDesc = tExtras.getString("channelDesc");
            int color = tExtras.getInt("color");

            GameApp app = GameApp.getInstance();
            // In the foreground no notification is shown, but the cancel below runs in both cases.
            if (app == null || app.isInBackground)
            {
                showNotification(paContext, msg, title, sound, userId, imageURL, channelId, channelName, channelDesc, color, launchClass);
            }
            GameApp.cancelNotification(id);
        }
    }

    private static byte[] downloadBytes(String paUrl) throws IOException
    {
        // Used for both timeouts in milliseconds, so connecting and each read may take at most 5
        // seconds.
        final int BUFFER_SIZE = 5000;
        InputStream tInputstream = null;
        try
        {
            URL tUrl = new URL(paUrl);
            HttpURLConnection tConnection = (HttpURLConnection)tUrl.openConnection();
            tConnection.setRequestMethod("GET");
            tConnection.setConnectTimeout(BUFFER_SIZE);
            tConnection.setReadTimeout(BUFFER_SIZE);
            tConnection.getDoInput();

            tConnection.connect();
            // An HTTP error status makes this throw, so the caller falls back to the default large
            // icon.
            tInputstream = tConnection.getInputStream();

            return readAllBytes(tInputstream);

        }
        finally
        {
            if(tInputstream != null)
                tInputstream.close();
        }
    }

    /**
     * Copies the stream in 16 KiB chunks until read returns -1 and returns everything read; an
     * empty body gives an empty array.
     */
    private static byte[] readAllBytes(InputStream paInput) throws IOException {
        final int BUFFER_SIZE = 16*1024;

        ByteArrayOutputStream tTempOutput = new ByteArrayOutputStream();
        byte[] tBuffer = new byte[BUFFER_SIZE];
        int tReadCount = 0;
        while((tReadCount = paInput.read(tBuffer, 0, tBuffer.length)) != -1)
        {
            tTempOutput.write(tBuffer, 0, tReadCount);
        }
        tTempOutput.flush();
        return tTempOutput.toByteArray();
    }

    /**
     * Looks up the name in three steps: a string resource named app_name, then the manifest label
     * resource, then the manifest's non-localized label.
     */
    private static String getAppName(Context paContext)
    {
        ApplicationInfo tApplicationInfo = paContext.getApplicationInfo();
        int tNameId = paContext.getResources().getIdentifier("app_name", "string", paContext.getPackageName());
        if(tNameId == 0)
        {
            tNameId = tApplicationInfo.labelRes;
        }

        String szTitle;
        if(tNameId == 0)
        {
            szTitle = tApplicationInfo.nonLocalizedLabel.toString();
        }
        else
        {
            szTitle = paContext.getString(tNameId);
        }

        return szTitle;
    }

    /**
     * Shows one notification and replaces any earlier one that has the same id. The image download
     * runs on the caller's thread, so this call can block while an image URL is fetched.
     */
    public static void showNotification(Context paContext, String paMessage, String paAlternativeTitle, String paSound, String paUserId, String paImageURL, String channelId, String channelName, String channelDescription, int color, Class<?> launchClass)
    {
        NotificationManager tNotifier = (NotificationManager)paContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if(tNotifier == null)
            return;

        ApplicationInfo tApplicationInfo = paContext.getApplicationInfo();
        String tPackageName = paContext.getPackageName();
        Resources tResources = paContext.getResources();

        String appName = getAppName(paContext);

        // Before Android N the app name is used as title when it is known.
        String title;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && appName != null) {
            title = appName;
        } else {
            title = paAlternativeTitle;
        }

        // The empty default lets the isEmpty checks below run when the caller passed no
        // alternative title.
        if (title == null) {
            title = "";
        }

        int notificationIcon = tApplicationInfo.icon;

        // Start GUI activity
        Intent tIntent = new Intent(paContext, launchClass);
        // SINGLE_TOP with CLEAR_TOP brings an already running launch activity to the front instead
        // of stacking a new one.
        tIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id also serves as the PendingIntent request code. For example, two messages for
        // userId "u1" share "u1".hashCode(), so the second replaces the first; with no userId,
        // title or message the id is 0.
        int id = 0;
        if (paUserId != null && !paUserId.isEmpty()) {
            // Group notifications by userId when one is set.
            tIntent.putExtra("userId", paUserId);
            id = paUserId.hashCode();
        } else if (!title.isEmpty()) {
            id = title.hashCode();
        } else if (paMessage != null) {
            id = paMessage.hashCode();
        }

        // Without a caller channel, notifications share the "default" channel.
        String nChannelId = "default";
        if (channelId != null && !channelId.isEmpty()) {
            nChannelId = channelId;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String nChannelName;
            if (channelName != null && !channelName.isEmpty()) {
                nChannelName = channelName;
            }
            else if (appName != null) {
                nChannelName = appName;
            }
            else {
                nChannelName = paContext.getString(android.R.string.untitled);
            }
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel defaultChannel = new NotificationChannel(nChannelId, nChannelName, importance);
            if(channelDescription != null) {
                defaultChannel.setDescription(channelDescription);
            }

            // Creating a channel whose id already exists is allowed and only updates its name and
            // description.
            tNotifier.createNotificationChannel(defaultChannel);
        }

        // Flags 0 means that an existing pending intent with the same request code and a matching
        // intent is reused and keeps its first extras.
        PendingIntent tPendingIntent = PendingIntent.getActivity(paContext, id, tIntent, 0);

        NotificationCompat.Builder tBuilder = new NotificationCompat.Builder(paContext, nChannelId)
                .setContentIntent(tPendingIntent)
                .setSmallIcon(notificationIcon)
                .setGroup(paContext.getPackageName())
                .setAutoCancel(true);

        // Set small icon.
        try {
            // getIdentifier returns 0 when the drawable is absent, so the app icon set above stays
            // as the small icon.
            int smallIconId = tResources.getIdentifier("ic_notification", "drawable", tPackageName);
            if (smallIconId != 0)
            {
                tBuilder.setSmallIcon(smallIconId);
            }
        }
        catch (Resources.NotFoundException ex) {

        }

        int largeIconId = 0;
        boolean loadedPush = false;
        if(paImageURL != null && !paImageURL.isEmpty())
        {
            try
            {
                // On success the downloaded image is the large icon; any IOException, timeouts
                // included, leaves loadedPush false.
                byte[] tImageBytes = downloadBytes(paImageURL);
                Bitmap tBitmap = BitmapFactory.decodeByteArray(tImageBytes, 0, tImageBytes.length);
                tBuilder.setLargeIcon(tBitmap);
                loadedPush = true;
            }
            catch (IOException exception)
            {
                String tErrSozMsg = "Could not download image from " + paImageURL + ". Error: " + exception.getLocalizedMessage();
                // Use the default large icon since we were unable to download push icon.
            }
        }

        if (!loadedPush) {
            // Load the default large icon.
            try
            {
                // Falls back to a drawable named ic_icon; if there is none, no large icon is set.
                largeIconId = tResources.getIdentifier("ic_icon", "drawable", tPackageName);
                if (largeIconId != 0)
                {
                    tBuilder.setLargeIcon(BitmapFactory.decodeResource(tResources, largeIconId));
                }
            }
            catch (Resources.NotFoundException ex)
            {
            }
        }

        if (title != null && !title.isEmpty())
        {
            tBuilder.setContentTitle(title);
        }
        if (paMessage != null && !paMessage.isEmpty()) {
            tBuilder.setContentText(paMessage);
            tBuilder.setTicker(paMessage);

            // Show long messages over multiple lines.
            tBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(paMessage));
        }

        // Sound might be an empty string, so check for length as well
        if(paSound != null && !paSound.isEmpty())
        {
            paSound = paSound.replaceAll( "res/", "");
            paSound = paSound.replaceAll("\\.wav","\\.ogg");
            paSound = paSound.replaceAll("\\.caf","\\.ogg");

            String contentUri = "content://" + paContext.getPackageName() + ".assetprovider/" + paSound;
            tBuilder.setSound(Uri.parse(contentUri));
        }
        if (color != 0) {
            tBuilder.setColor(color);
        }

        Notification tNotification = tBuilder.build();
        // The system default sound is added only when no sound name was given; the vibration and
        // lights defaults are added in every case.
        if(paSound == null || paSound.isEmpty()) {
            tNotification.defaults |= Notification.DEFAULT_SOUND;
        }
        tNotification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Auto-cancel is also set on the builder; both make a tap dismiss the notification.
        tNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        tNotifier.notify(id, tNotification);
    }
}
