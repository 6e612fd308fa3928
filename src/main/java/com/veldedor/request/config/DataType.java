package com.veldedor.request.config;

/**
 * Where a result handed to a listener came from.
 */
public enum DataType {

    CACHE_DATA,

    NETWORK_DATA
}
