/*
 * Base data holder whose key and name fields Playlist, Song and Video inherit.
 */
package ht.nct.model;

public class BaseModel {
	public String key;
	public String name;
}
