package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's list of share platforms: the ones the app shares to.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN_CIRCLE, FACEBOOK
}
