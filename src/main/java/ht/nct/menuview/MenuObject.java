/*
 * Plain holder for one row's icon, text and backgrounds.
 */
package ht.nct.menuview;

public class MenuObject {
	public int thumb;
	public String content;
	public int normalBackground;
	public int pressedBackground;
}
