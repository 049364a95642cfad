// Stands in for ByteDance AppLog's Level (vendor analytics SDK): a type applog.api names; nothing uses a value of it.
package com.bytedance.applog;

/**
 * Request level passed to header providers.
 */
public enum Level {
}
