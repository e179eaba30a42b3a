// Stands in for OkGo's CacheMode: no cache (default), or the stored body first and then the network.
package com.lzy.okgo.cache;

/**
 * Only two of OkGo's modes are here; DEFAULT, REQUEST_FAILED_READ_CACHE and IF_NONE_CACHE_REQUEST
 * are absent.
 */
public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
