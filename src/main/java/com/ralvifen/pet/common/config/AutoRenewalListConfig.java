/*
 * Keeps one process-wide list of subscription items and a status flag in static fields, so all
 * callers share the same state through static accessors.
 */
package com.ralvifen.pet.common.config;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.SubscriptionResult;

public class AutoRenewalListConfig {
    public static List<SubscriptionResult.SubscriptionItem> autoList = new ArrayList<>();
    public static boolean status;

    public static List<SubscriptionResult.SubscriptionItem> getAutoList() {
        return autoList;
    }

    public static boolean isStatus() {
        return status;
    }

    /**
     * This stores the caller's list itself, so a list fetched earlier through getAutoList stops
     * reflecting later sets.
     */
    public static void setAutoList(List<SubscriptionResult.SubscriptionItem> autoList) {
        AutoRenewalListConfig.autoList = autoList;
    }

    public static void setStatus(boolean status) {
        AutoRenewalListConfig.status = status;
    }
}
