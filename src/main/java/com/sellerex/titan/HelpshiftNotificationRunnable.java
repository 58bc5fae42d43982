package com.sellerex.titan;

import android.content.Context;

import supportchat.SupportChat;

import java.util.Map;

/**
 * Hands a support-chat push to the support-chat SDK on the UI thread.
 */
class HelpshiftNotificationRunnable implements Runnable {
    final PushMessageService outer;
    final Context context;
    final Map<String, String> data;

    HelpshiftNotificationRunnable(PushMessageService service, Context context, Map<String, String> data) {
        this.outer = service;
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        SupportChat.handlePush(this.context, this.data);
    }
}
