/*
 * Holds the names of the attribution events as plain strings, one public static field per event.
 * The fields are not final, so any code can reassign them, and later readers see the new value.
 */
package com.ralvifen.pet.util;

public class GrownEventType {
    // 预定义事件名称常量
    public static  String REGISTER = "grown_attribution_event_register";
    public static  String RETENTION_2D = "grown_attribution_event_retention_2d";
    public static  String PURCHASE = "grown_attribution_event_purchase";
    public static  String FORM_SUBMIT = "grown_attribution_event_form_submit";
    public static  String DOWNLOAD = "grown_attribution_event_download";
    public static  String ADD_TO_CART = "grown_attribution_event_add_to_cart";
    public static  String ORDER = "grown_attribution_event_order";
    public static  String CUSTOM_REGISTER = "grown_attribution_event_custom_register";
    public static  String CUSTOM_ACTIVATION = "grown_attribution_event_custom_activition";
    public static  String DEEPLINK = "grown_attribution_event_deelink";
    public static  String AD_PURCHASE = "grown_attribution_event_ad_purchase";
    public static  String AUTHORIZATION = "grown_attribution_event_authorization";
    public static  String APP_RE_ACTIVE_WAKE_UP = "grown_attribution_event_app_re_active_wake_up";
    public static  String KEY_BEHAVIOR = "grown_attribution_event_key_behavior";
    /**
     * KEY_BEHAVIOR2 to KEY_BEHAVIOR4 differ from KEY_BEHAVIOR only by their numeric suffix, giving
     * four separate key-behavior events.
     */
    public static  String KEY_BEHAVIOR2 = "grown_attribution_event_key_behavior2";
    public static  String KEY_BEHAVIOR3 = "grown_attribution_event_key_behavior3";
    public static  String KEY_BEHAVIOR4 = "grown_attribution_event_key_behavior4";
}
