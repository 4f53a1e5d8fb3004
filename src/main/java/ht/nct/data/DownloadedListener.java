/*
 * Callback that receives a finished download result along with its UI listener.
 */
package ht.nct.data;

public interface DownloadedListener {
	public void onFinish(LoaderToUIListener loaderToUIListener, String keyMessocket, String result);
}
