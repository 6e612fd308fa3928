package com.veldedor.request.interfaces;

import com.veldedor.request.base.Request;
import com.veldedor.request.config.DataType;
import com.veldedor.request.network.HttpException;
import com.veldedor.request.response.NetworkResponse;

import java.io.File;
import java.util.Map;

/**
 * Callbacks of one request, all called on the main thread.
 */
public interface OnRequestListener<T> {

    void onRequestPrepare(Request<?> request);

    void onRequestFinish(Request<?> request, Map<String, String> headers, T data);

    void onRequestFailed(Request<?> request, HttpException exception);

    void onRequestRetry(Request<?> request, int currentRetryCount, HttpException exception);

    void onRequestDownloadProgress(Request<?> request, long current, long total);

    void onRequestUploadProgress(Request<?> request, long current, long total, int currentFileIndex, File currentFile);

    void onCacheDataLoadFinish(Request<?> request, Map<String, String> headers, T data);

    boolean onParseNetworkResponse(Request<?> request, NetworkResponse response, T data);

    void onDone(Request<?> request, Map<String, String> headers, T data, DataType dataType);
}
