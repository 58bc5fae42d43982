package com.sellerex.titan;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Hands the push token from PushMessageService.requestToken to the game as push value 0.
 */
class TokenResultListener implements OnSuccessListener<InstanceIdResult> {
    @Override
    public void onSuccess(InstanceIdResult result) {
        GameApp.queuePushNotificationValueUpdate(0, result.getToken(), "");
    }
}
