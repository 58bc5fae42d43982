/*
 * Receives Firebase Cloud Messaging tokens and messages for the game. Token requests run only
 * while a GameApp instance exists, and each new token is queued to GameApp as a push value update.
 * A message whose data origin is "helpshift" starts the Helpshift SDK and hands its data to a
 * runnable on the UI thread. Any other message becomes a local notification through
 * TimeAlarm.showNotification, combining its data fields with the notification payload.
 */
package com.sellerex.titan;

import android.graphics.Color;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessageService extends FirebaseMessagingService
{

    public static void register() {
        PushMessageService.requestToken();
    }

    public static void requestToken() {
        if(GameApp.getInstance() != null)
        {
            final FirebaseInstanceId tInstance = FirebaseInstanceId.getInstance();
            // Registering the listener against the activity ties it to that activity's lifecycle,
            // so the Task API drops it once the activity stops.
            tInstance.getInstanceId().addOnSuccessListener(GameApp.getInstance(), new TokenResultListener());
        }
    }

    public static void onDestroy(GameApp app)
    {
    }

    @Override
    public final void onNewToken(String token)
    {
        super.onNewToken(token);
        String tLogMessage = "FCM onNewToken: " + token;
        // The token is queued with type 0 and an empty third value.
        GameApp.queuePushNotificationValueUpdate(0, token, "");
    }

    @Override
    public final void onMessageReceived(RemoteMessage message)
    {
        String tFromMessage = "FCM Message from: " + message.getFrom();
        Map<String, String> data = message.getData();
        // Helpshift messages are handled here alone and never reach the local notification path
        // below.
        if(data.containsKey("origin") && "helpshift".equals(data.get("origin"))){
            // Check for context before showing the notification.
            if (GameApp.getInstance() == null) {
                // Without a running GameApp there is no activity to post the UI work to, so the
                // message is dropped.
                return;
            }
            // If the source is helpshift, start the helpshift SDK.
            String apiKey = getResources().getString(R.string.helpshift_apiKey);
            String domainName = getResources().getString(R.string.helpshift_domain);
            String appId = getResources().getString(R.string.helpshift_appId);
            // Init runs before start, and both run before the notification runnable is posted.
            HelpshiftTitan.callInit();
            HelpshiftTitan.start(apiKey,domainName,appId);
            // Handle notification on the UI thread.
            GameApp.getInstance().runOnUiThread(new HelpshiftNotificationRunnable(this,this,data));
            // Ask for the notification count.
            HelpshiftTitan.requestNotificationCount();
            return;
        }
        // Handle data payload of FCM messages.
        if (data.size() > 0) {
            String tPayloadMessage = "Message data payload: " + data;
        }

        String tBodyMessage = "Notification Message Body: " + message.getNotification().getBody();

        // Optional data fields; a missing key gives null, which showNotification treats as unset.
        String userId = data.get("userId");
        String channelId = data.get("channelId");
        String channelName = data.get("channelName");
        String channelDesc = data.get("channelDesc");
        String imageURL = data.get("imageURL");

        // 0 means no color; it stays 0 when neither source gives a parsable value.
        int color = 0;
        String colorString = data.get("color");
        if (colorString != null) {
            try {
                // A data color is a decimal ARGB integer; for example "-65536" gives 0xFFFF0000,
                // opaque red.
                color = Integer.parseInt(colorString);
            }
            catch (NumberFormatException e) {}
        }
        else {
            // Without a data color, the notification payload's color string is parsed instead,
            // such as "#FF0000".
            colorString = message.getNotification().getColor();
            if (colorString != null) {
                try {
                    color = Color.parseColor(colorString);
                }
                catch (Exception e) {}
            }
        }
        TimeAlarm.showNotification(getApplicationContext(), message.getNotification().getBody(), message.getNotification().getTitle(), message.getNotification().getSound(), userId, imageURL, channelId, channelName, channelDesc, color, getLaunchClass());
    }

    /**
     * Resolves the class of the package's launcher activity from its launch intent. Returns null
     * if any step fails, including when there is no launch intent.
     */
    private Class getLaunchClass()
    {
        Class launchClass = null;
        try {
            String szPackage = getApplicationContext().getPackageName();
            launchClass = Class.forName(getApplicationContext().getPackageManager().getLaunchIntentForPackage(szPackage).getComponent().getClassName());
        } catch(Exception e) {
            // Launch activity could not be resolved; return null.
        }
        return launchClass;
    }
}
