package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.sellerex.titan.engine.TitanEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import supportchat.SupportChat;

public class PushTest extends GameTest {
    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private static RemoteMessage message(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Delivers as Firebase does: its receiver queues the intent and starts the service, which the
     * system then runs (its own handling runs on the service's thread).
     */
    private void deliver(Intent intent) {
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("wrapped_intent", intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)));
        idle();
        Intent start = shadowOf((Application) context).getNextStartedService();
        PushMessageService service = Robolectric.buildService(PushMessageService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pushTokensReachEngineAlsoWhenQueuedBeforeStart() {
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "early-token"));
        launch();
        new TokenResultListener().onSuccess(new InstanceIdResult() {
            public String getId() { return "id"; }
            public String getToken() { return "token-2"; }
        });
        idle();
        assertEquals("[0|early-token|, 0|token-2|]", TitanEngine.pushValues.toString());
    }

    @Test
    public void deliveredPushBecomesNotificationWhileGameRuns() {
        launch();
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "Raid").putExtra("gcm.n.body", "Your village was attacked")
                .putExtra("userId", "u1").putExtra("color", "-65536"));
        Notification shown = shadowOf(notifications()).getNotification("u1".hashCode());
        assertEquals("Your village was attacked", shadowOf(shown).getContentText());
        assertEquals("Raid", shadowOf(shown).getContentTitle());
        assertEquals(0xFFFF0000, shown.color);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications().getNotificationChannel(shown.getChannelId()).getImportance());
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName().endsWith("GameApp"));
    }

    @Test
    public void withFirebaseConfiguredLaunchAsksForToken() {
        FirebaseApp firebase = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef").setApiKey("test-key")
                .setProjectId("titan-test").setGcmSenderId("1234567890").build());
        try {
            assertEquals(launch(), GameApp.getInstance());
            assertTrue(ShadowLog.getLogsForTag("GameApp").isEmpty());
        } finally {
            // Firebase's token requests run one after another: the launch's has ended when this one has.
            Task<InstanceIdResult> request = FirebaseInstanceId.getInstance().getInstanceId();
            await(request::isComplete);
            firebase.delete();
        }
    }

    @Test
    public void supportChatMessageGoesToSupportChat() {
        launch();
        int unread = SupportChat.getNotificationCount();
        Robolectric.setupService(PushMessageService.class).onMessageReceived(message("origin", "helpshift", "alert", "Reply from support"));
        idle();
        assertEquals("[1|" + (unread + 1) + "|]", TitanEngine.pushValues.toString());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void alarmShowsNotificationOnlyInBackgroundAndIsCancelled() throws Exception {
        launch();
        Intent alarm = new Intent(context, TimeAlarm.class).putExtra("id", 5).putExtra("title", "Builder").putExtra("msg", "Upgrade done");
        AlarmManager alarms = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC, 0, PendingIntent.getBroadcast(context, 5, new Intent(context, TimeAlarm.class), PendingIntent.FLAG_IMMUTABLE));

        new TimeAlarm().onReceive(context, alarm);
        await(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(notifications()).size());

        controller.pause();
        new TimeAlarm().onReceive(context, alarm);
        await(() -> shadowOf(notifications()).size() == 1);
        Notification shown = shadowOf(notifications()).getNotification("Builder".hashCode());
        assertEquals("Upgrade done", shadowOf(shown).getContentText());
        assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName().endsWith("GameApp"));
    }
}
