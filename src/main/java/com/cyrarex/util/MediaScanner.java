/*
 * Asks the media scanner to index one file: the constructor connects, the connected callback
 * requests a scan of the file's absolute path, and scan completion disconnects. An
 * IllegalStateException from scanFile is caught and ignored.
 */
package com.cyrarex.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import java.io.File;

final class MediaScanner implements MediaScannerConnectionClient {

	private MediaScannerConnection	connection;
	private File					file;

	public MediaScanner(Context context, File localFile) {
		file = localFile;
		connection = new MediaScannerConnection(context, this);
		connection.connect();
	}

	@Override
	public final void onMediaScannerConnected() {
		try {
			connection.scanFile(file.getAbsolutePath(), null);
		} catch (IllegalStateException localException) {
		}
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}

}
