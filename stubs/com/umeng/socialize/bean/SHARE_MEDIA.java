// Stands in for UMeng share's SHARE_MEDIA (vendor sign-in service): the platforms the app signs in with.
package com.umeng.socialize.bean;

/**
 * Sign-in platforms.
 */
public enum SHARE_MEDIA {
    /**
     * UMeng's enum lists many more platforms.
     */
    QQ,
    WEIXIN
}
