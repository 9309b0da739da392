/*
 * Serializable holder for an array of ImageIcon objects, null by default.
 */
package singleip;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class ImagePanel implements Serializable{
	public ImagePanel() {
	}

	ImageIcon[] images;
}
