package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Shows an alarm's notification off the main thread, since it may download an image.
 */
class ShowNotificationTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final Intent intent;
    private final Class<?> launchClass;

    ShowNotificationTask(Context context, Intent intent, Class<?> launchClass) {
        this.context = context;
        this.intent = intent;
        this.launchClass = launchClass;
    }

    @Override
    protected Void doInBackground(Void... params) {
        TimeAlarm.handleIntent(this.context, this.intent, this.launchClass);
        return null;
    }
}
