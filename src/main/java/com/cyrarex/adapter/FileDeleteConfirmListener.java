/*
 * Receives the answer from the folder-delete confirmation. On a positive result it copies the
 * selected folder path into adapter.pendingPath, then starts a FileDeleteTask thread, which reads
 * that field.
 */
package com.cyrarex.adapter;

import com.cyrarex.dialog.ConfirmDialogListener;

final class FileDeleteConfirmListener implements ConfirmDialogListener {
	private FileListAdapter adapter;
    
    FileDeleteConfirmListener(FileListAdapter adapter) {
    	this.adapter = adapter;
    }
    
    @Override
    public final void onConfirmDialogResult(int selected) {
		if (selected > 0) {
			// Only the upper bound is checked. FileMoreClickListener sets selectedPosition before
			// the menu that leads here is shown.
			if (adapter.selectedPosition < adapter.files.size()) {
	        	adapter.pendingPath = adapter.files.get(adapter.selectedPosition);
	        	(new Thread(new FileDeleteTask(adapter))).start();
	        }
		}
	}
}
