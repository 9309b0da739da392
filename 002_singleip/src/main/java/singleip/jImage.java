/*
 * Pairs an Image with an int id; the no-argument form gives a null image and id -1.
 */
package singleip;

import java.awt.Image;

class jImage
{
    public jImage()
    {
        m_img = null;
        m_iId = -1;
    }

    public jImage(Image img, int iId)
    {
        m_img = img;
        m_iId = iId;
    }

    Image m_img;

    int m_iId;
}
