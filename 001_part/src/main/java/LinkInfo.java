import java.awt.Rectangle;
import java.net.URL;

/**
 * Holds the hyperlink cell [irow, icol] of a BorderTable, its target URL and
 * frame, and the rectangle of the hypertext item.
 *
 */
public class LinkInfo
{
    public LinkInfo()
    {
    }
    int irow;
    int icol;
    URL urlTarget;
    String frameTarget;
    /**
     * Table-relative cell bounds from GetItemRect; null when the cell is outside the grid.
     */
    Rectangle m_rc;
}
