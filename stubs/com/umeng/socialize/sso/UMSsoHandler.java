package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng's single sign-on handler: the result of a sign-in activity goes to it.
 */
public interface UMSsoHandler {

    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
