package ht.nct.data;

/**
 * Listener loaded data finish
 */

public interface LoaderToUIListener {
	/**
	 * Doing when load data finish.
	 */
	public void loadedData(String value);
}
