// STAND-IN for the support-chat SDK (Helpshift), which is not served; see the class comment.
package supportchat;

import android.content.Context;

import java.util.Map;

/**
 * STAND-IN for the support-chat SDK (Helpshift), which is not served: it keeps the app's API
 * key and counts the support-chat pushes it is handed as unread messages. It talks to no
 * server and shows no conversation screen.
 */
public class SupportChat {
    private static Context context;
    private static String apiKey;
    private static int unreadCount;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized void install(String key, String domainName, String id) {
        if (context == null) {
            throw new IllegalStateException("SupportChat.init was not called");
        }
        apiKey = key;
    }

    public static synchronized boolean isInstalled() {
        return apiKey != null;
    }

    /**
     * A support-chat push: one more unread message.
     */
    public static synchronized void handlePush(Context from, Map<String, String> data) {
        if (!isInstalled()) {
            throw new IllegalStateException("SupportChat.install was not called");
        }
        unreadCount++;
    }

    public static synchronized int getNotificationCount() {
        return unreadCount;
    }
}
