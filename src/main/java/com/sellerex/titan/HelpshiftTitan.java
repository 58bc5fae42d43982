package com.sellerex.titan;

import supportchat.SupportChat;

/**
 * The game's bridge to the support-chat SDK.
 */
public class HelpshiftTitan {
    /**
     * Push value type of the support chat's unread count (type 0 is the push token).
     */
    static final int PUSH_VALUE_UNREAD_COUNT = 1;

    public static void callInit() {
        SupportChat.init(GameApp.getInstance());
    }

    public static void start(String apiKey, String domain, String appId) {
        SupportChat.install(apiKey, domain, appId);
    }

    /**
     * Hands the unread count to the game. Asked on the UI thread, after the notifications posted
     * there before it.
     */
    public static void requestNotificationCount() {
        GameApp.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApp.queuePushNotificationValueUpdate(PUSH_VALUE_UNREAD_COUNT, String.valueOf(SupportChat.getNotificationCount()), "");
            }
        });
    }
}
