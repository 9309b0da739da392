package singleip;

import java.awt.Image;

/**
 * The icon of one device type.
 */
public class DeviceImage extends jImage
{
    public DeviceImage(Image img, int type)
    {
        super(img, type);
    }

    public Image getImage()
    {
        return m_img;
    }

    /**
     * Returns the inherited m_iId; this class keeps no field of its own.
     */
    public int getType()
    {
        return m_iId;
    }
}
