/**
 * Class for holding geometry header information
 *
 */
class ColInfo
{
    public int        m_nWidth;
    /**
     * 1 draws the column bold; any other value draws it plain.
     */
    public int        m_bold;
    public ColInfo()
    {
        m_nWidth = 0;
        m_bold = 0;
    }
    
}
