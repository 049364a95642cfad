// Stands in for ByteDance AppLog's IDBindCallback (vendor analytics SDK): a type AppLogApi names.
package com.bytedance.applog.oneid;

/**
 * Hears how binding ids ended.
 */
public interface IDBindCallback {
}
