package com.cyrarex.event;

/**
 * The cloud folder chosen to add a song to.
 */
public class CloudFolderSelectedEvent {
	public final String folderId;

	public CloudFolderSelectedEvent(String folderId) {
		this.folderId = folderId;
	}
}
