// Stands in for ByteDance AppLog's DynamicValueCallback (vendor analytics SDK): a type AppConfig names; nothing calls it.
package com.bytedance.applog;

/**
 * Supplies a value when asked (here: the header map of AppConfig.setHeaderCallback).
 */
public interface DynamicValueCallback<T> {
}
