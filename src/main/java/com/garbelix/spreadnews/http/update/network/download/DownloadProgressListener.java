/*
 * Callback that reports cumulative bytes read, the total length, and whether the stream has ended.
 */
package com.garbelix.spreadnews.http.update.network.download;

public interface DownloadProgressListener {

	void update(long bytesRead, long contentLength, boolean done);
}
