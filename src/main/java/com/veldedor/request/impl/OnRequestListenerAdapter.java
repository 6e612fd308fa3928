/*
 * Implements every listener callback as an empty method, and onParseNetworkResponse returns true,
 * so a subclass overrides only the callbacks it needs. The type parameter matches the result type:
 * String for XRequest's send methods and File for download. Each callback receives the Request, so
 * one listener can tell its calls apart by tag or URL.
 */
package com.veldedor.request.impl;

import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.interfaces.OnRequestListener;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.response.NetworkResponse;

import java.io.File;
import java.util.Map;

/**
 * A listener doing nothing; callers override what they need.
 */
public class OnRequestListenerAdapter<T> implements OnRequestListener<T> {

    @Override
    public void onRequestPrepare(Request<?> request) {
    }

    @Override
    public void onRequestFinish(Request<?> request, Map<String, String> headers, T data) {
    }

    @Override
    public void onRequestFailed(Request<?> request, HttpException exception) {
    }

    @Override
    public void onRequestRetry(Request<?> request, int currentRetryCount, HttpException exception) {
    }

    @Override
    public void onRequestDownloadProgress(Request<?> request, long current, long total) {
    }

    @Override
    public void onRequestUploadProgress(Request<?> request, long current, long total, int currentFileIndex, File currentFile) {
    }

    /**
     * XRequest calls this only from sendGet, with the body of the last successful answer for the
     * same cache key, before the network result arrives.
     */
    @Override
    public void onCacheDataLoadFinish(Request<?> request, Map<String, String> headers, T data) {
    }

    /**
     * XRequest calls this on the main thread with the raw response and the decoded data, just
     * before onRequestFinish.
     */
    @Override
    public boolean onParseNetworkResponse(Request<?> request, NetworkResponse response, T data) {
        return true;
    }

    @Override
    public void onDone(Request<?> request, Map<String, String> headers, T data, DataType dataType) {
    }
}
