// Stands in for ByteDance AppLog's ViewExposureManager (vendor analytics SDK): a type AppLogApi names.
package com.bytedance.applog.exposure;

/**
 * View exposure tracking.
 */
public class ViewExposureManager {
}
