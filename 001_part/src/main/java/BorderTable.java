/*
 * Lays out and paints a grid of text cells on an AWT Panel with no layout manager, and can turn
 * one chosen cell into a hyperlink. Every row has the same height: the header font's height plus
 * twice m_cyMargin. Each column's width grows in SetItem to fit the widest string stored there.
 * GetItemRect, GetTableHeight and both drawing passes derive positions from these two values.
 * paint runs DrawBorder for backgrounds and grid lines, then DrawRows for text on top. A mouse
 * release inside the link cell's stored rectangle makes the parent, which must be an Applet, open
 * the target URL.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.net.URL;

public class BorderTable extends Panel
{
    
    /**
     * One entry per column, holding its pixel width and bold flag. Widths start at zero; SetItem
     * only grows them, while SetColumnInfo sets them outright.
     */
    ColInfo[] m_ColumnInfoArray;
    /**
     * Cell text indexed [row][column]. The constructor fills every cell with an empty string, so
     * an unset cell draws as nothing.
     */
    String[][] m_str2DArray;    
    boolean        m_bBorder;
    int        m_nRows;
    int        m_nCols;
    int                 m_cxMargin;
    int                 m_cyMargin;
    Font          m_Font;
    Font  m_HeaderFont;
    /**
     * Packed RGB values passed to new Color(int). SetColorInfo treats -1 as "keep the current
     * value", so -1 cannot be set through it.
     */
    int m_iBgClr_ObjectName;
    int m_iBgClr_Description;
    int m_iFontClr_ObjectName;
    int m_iFontClr_Description;
    
    /**
     * The single link cell. Null means no cell is a link, and SetLink replaces any earlier link.
     */
    LinkInfo m_Link;
    
    
    /**
     * Leaves the row and column counts at zero and the arrays and fonts unset, so this table has
     * nothing to lay out.
     */
    public BorderTable()
    {
        super();
        setLayout(null);
        resize(10,10);
    }
    
    
    /**
     * Allocates the column info and cell arrays sized by nRows and nCols. A negative count makes
     * the allocation throw NegativeArraySizeException.
     */
    public BorderTable( int nRows, int nCols, int cxMargin, int cyMargin, boolean bBorder)
    {
        super();
        setLayout(null);
        m_iBgClr_ObjectName = 0x99;
        m_iBgClr_Description = 0xddffff;
        m_iFontClr_ObjectName = 0xccffff ;
        m_iFontClr_Description= 0xbb;
        m_Font = new Font( "Arial", Font.PLAIN, 12 );
        m_HeaderFont = new Font( "Arial", Font.BOLD, 12 );
        m_bBorder       = bBorder;
        m_nRows         = nRows;
        m_nCols         = nCols;
        m_cxMargin      = cxMargin;
        m_cyMargin      = cyMargin;
        m_ColumnInfoArray  = new ColInfo[m_nCols];
        for( int ii = 0; ii < m_nCols; ii++ )
            m_ColumnInfoArray[ii] = new ColInfo();
        
        m_str2DArray    = new String[m_nRows][m_nCols];
        for( int iJ = 0; iJ < m_nRows; iJ++ )
        {
            for( int ll = 0; ll < m_nCols; ll++ )
            {
                m_str2DArray[iJ][ll] = new String();
            }
        }
        m_Link = null;
    }
    
    public boolean SetColorInfo( int m_iBkClrObject, int m_iFontClrObject, int m_iBkClrDescription, int m_iFontClrDescription )
    {
        // A -1 argument keeps that color and any other value replaces it. For example,
        // SetColorInfo(-1, x, -1, -1) changes only the object-name font color.
        m_iBgClr_ObjectName = (m_iBkClrObject==-1)?m_iBgClr_ObjectName:m_iBkClrObject;
        m_iBgClr_Description=(m_iBkClrDescription==-1)?m_iBgClr_Description:m_iBkClrDescription;
        m_iFontClr_ObjectName=(m_iFontClrObject==-1)?m_iFontClr_ObjectName:m_iFontClrObject;
        m_iFontClr_Description=(m_iFontClrDescription==-1)?m_iFontClr_Description:m_iFontClrDescription;
        
        
        return true;
    }
    public boolean SetFontInfo( String Str )
    {
        if( Str == null)
            return false;
        // Both fonts use the given family at 12 point: plain for body cells, and bold for header
        // columns and for every measurement.
        m_Font = new Font( Str, Font.PLAIN, 12 );
        m_HeaderFont = new Font( Str, Font.BOLD, 12 );
        return true;
    }
    public boolean SetColumnInfo( int nCol, int nWidth, int bBold )
    {
        // An out-of-range column returns false and changes nothing. Unlike SetItem, this sets the
        // width outright, so it can make a column narrower than its text; a later SetItem widens
        // it again only when its own string needs more room.
        if( nCol >= 0 && nCol < m_nCols )
        {
            m_ColumnInfoArray[nCol].m_bold = bBold;
            m_ColumnInfoArray[nCol].m_nWidth = nWidth;
            return true;
        }
        return false;
    }
    
    /**
     * Sums the column widths, so widths 40 and 60 give 100. The outer 3D rectangle in DrawBorder
     * reaches one pixel past this.
     */
    public int GetTableWidth()
    {
        
        int iTotWidth = 0;
        for( int ii = 0; ii < m_nCols; ii++)
            iTotWidth += m_ColumnInfoArray[ii].m_nWidth;
        return iTotWidth;
    }
    
    public int GetTableHeight()
    {
        int iHeight;
        FontMetrics afm = getFontMetrics( m_HeaderFont );
        // Row count times the shared row height. With a 15 px font height, cyMargin 2 and 3 rows,
        // this is 19 * 3 = 57.
        iHeight = (afm.getHeight()+ 2*m_cyMargin)*m_nRows;
        return iHeight;
    }
    
    public Rectangle GetItemRect(int irow, int icol)
    {
        Rectangle rc = null;
        // Returns null for any row or column outside the table.
        if(irow< 0 || irow >= m_nRows || icol<0 || icol >= m_nCols)
            return rc;
        rc = new Rectangle();
        FontMetrics afm = getFontMetrics( m_HeaderFont );
        rc.height = afm.getHeight()+ 2*m_cyMargin;
        rc.width = m_ColumnInfoArray[icol].m_nWidth;
        rc.x = 0;
        for(int j=0; j<icol; j++)
            rc.x += m_ColumnInfoArray[j].m_nWidth;
        // Example: with widths 40 and 60 and row height 19, cell (2,1) gives x 40, y 38, width 60,
        // height 19.
        rc.y = irow * ( afm.getHeight() + 2*m_cyMargin);
        return rc;
    }
    
    
    public boolean SetItem( int nRow, int nCol, String Str )
    {
        if( nRow >= 0 && nRow < m_nRows && nCol >= 0 && nCol < m_nCols )
        {
            FontMetrics afm = getFontMetrics( m_HeaderFont );
            // Widths are always measured with the bold header font, whatever the column's bold
            // flag. Example: width 30, a text 50 px wide and cxMargin 3 give a new width of 56; a
            // narrower text leaves the width at 30.
            if( ( m_ColumnInfoArray[nCol].m_nWidth) < ( afm.stringWidth( Str ) + m_cxMargin*2 ))
                m_ColumnInfoArray[nCol].m_nWidth = ( afm.stringWidth( Str ) + m_cxMargin*2);
            m_str2DArray[nRow][nCol] = Str;
            return true;
        }
        else
            return false;
    }
    
    /**
     * Calls paint without the default background clearing, so the panel is drawn over its previous
     * contents; DrawBorder's fill covers the table area.
     */
    public void update( Graphics g )
    {
        paint( g );
    }
    
    /**
     * Stores the cell rectangle computed now from the current column widths and header font.
     * mouseUp tests clicks against this stored rectangle. An out-of-range cell leaves the
     * rectangle null.
     */
    public void SetLink(int irow, int icol, URL urlTarget, String frameTarget)
    {
        m_Link = new LinkInfo();
        m_Link.irow = irow;
        m_Link.icol = icol;
        m_Link.urlTarget = urlTarget;
        m_Link.frameTarget = frameTarget;
        
        m_Link.m_rc = GetItemRect(irow, icol);
    }
    
    
    public boolean IsLinkItem(int irow, int icol)
    {
        // True only when a link exists and both its row and column match.
        return(m_Link != null) && (m_Link.irow==irow) && (m_Link.icol==icol);
    }
    
    /**
     * The order matters: DrawBorder fills the cell backgrounds first, and DrawRows then draws the
     * text on top of them.
     */
    public void paint( Graphics g )
    {
        DrawBorder( g );
        DrawRows( g );
    }
    
    public void DrawBorder( Graphics g )
    {
        
        g.setFont( m_HeaderFont );
        FontMetrics fm = g.getFontMetrics();
        int                         TotHeight, TotWidth;
        int                         nX, nY;
        nX = nY = 0;
        int tmpX = 0, tmpY = 0;
        int ii, jj;
        
        TotHeight = TotWidth = 0;
        // Same total height as GetTableHeight, but taken from the Graphics metrics for the header
        // font.
        TotHeight = (fm.getHeight()+ 2*m_cyMargin)*m_nRows;
        for( ii = 0; ii < m_nCols; ii++ )
        TotWidth += m_ColumnInfoArray[ii].m_nWidth;
        g.setColor(Color.lightGray);
        // The whole table area is filled light gray even without a border. With m_bBorder false,
        // nothing else is drawn here.
        g.fillRect(0, 0, TotWidth, TotHeight);
        if( !m_bBorder )
            return;
        {
            g.setColor( Color.gray );
            g.draw3DRect( nX, nY, TotWidth+1, TotHeight+1,true );
            // From here on, TotHeight is reused as the height of a single row.
            TotHeight = fm.getHeight()+ 2*m_cyMargin;
            for( ii = 0; ii < m_nRows; ii++ )
            {
                tmpX = nX;
                for( jj = 0; jj < m_nCols; jj++ )
                {
                    // change background color
                    if(jj == 0)
                    g.setColor(new Color(m_iBgClr_ObjectName));
                    else
                    g.setColor(new Color(m_iBgClr_Description));
                    // Column 0 gets the object-name background and every other column the
                    // description background. Each cell is inset by one pixel so the grid lines
                    // stay visible.
                    g.fillRect( tmpX+1, tmpY+1, m_ColumnInfoArray[jj].m_nWidth-1, TotHeight -1);
                    // draw the grided line
                    g.setColor(Color.gray);
                    g.draw3DRect( tmpX+1, tmpY+1, m_ColumnInfoArray[jj].m_nWidth-1, TotHeight- 1,false);
                    tmpX += m_ColumnInfoArray[jj].m_nWidth;
                }
                // nY accumulates row tops, and tmpY follows it for the next row.
                nY += TotHeight ;
                tmpY = nY;
            }
        }
    }
    
    public void DrawRows( Graphics g )
    {
        g.setFont( m_HeaderFont );
        FontMetrics fm = g.getFontMetrics();
        g.setColor( Color.black );
        
        
        int                rowHeight;
        // The first baseline lies leading plus ascent below the cell top, pushed down by cyMargin.
        // Each later row adds rowHeight.
        int                nY   = fm.getLeading() + fm.getAscent() + m_cyMargin;
        int                tmpX = m_cxMargin, baseX =0;
        rowHeight = fm.getHeight()+ 2*m_cyMargin;
        
        for( int ii = 0; ii < m_nRows; ii++, nY += rowHeight )
        {
            tmpX= m_cxMargin;
            baseX =0;
            for( int jj = 0; jj < m_nCols; jj++ )
            {
                // A bold flag of exactly 1 selects the bold font; any other value draws plain
                // text.
                if(m_ColumnInfoArray[jj].m_bold==1)
                {
                    g.setFont( m_HeaderFont);
                }
                else
                {
                    g.setFont(m_Font);  //change font
                }
                if(IsLinkItem(ii, jj))
                {
                    g.setColor(Color.blue);
                    g.drawString( m_str2DArray[ii][jj], tmpX, nY );
                    // The underline sits one header-font descent below the baseline and spans the
                    // text's width in the cell's current font.
                    g.drawLine(tmpX, nY+fm.getDescent(), tmpX+g.getFontMetrics().stringWidth( m_str2DArray[ii][jj]), nY+fm.getDescent());
                    g.setColor(Color.black);
                }
                else
                {
                    // With borders on, column 0 text is white; without borders, every non-link
                    // cell is black.
                    if(jj==0 && m_bBorder)
                    {
                        g.setColor( Color.white );
                    }
                    else
                    {
                        g.setColor( Color.black );
                    }
                    g.drawString( m_str2DArray[ii][jj], tmpX, nY );
                }
                
                // baseX tracks the left edge of the next column, and text starts cxMargin inside
                // it.
                baseX += m_ColumnInfoArray[jj].m_nWidth;
                tmpX = baseX + m_cxMargin;
            }
        }
    }
    
    public boolean mouseMove(Event evt, int x, int y)
    {
        if(m_Link != null)
        {
            m_Link.m_rc.inside(x, y);
        }
        return false;
    }
    
    public boolean mouseUp(Event evt, int x, int y)
    {
        if(m_Link != null)
        {
            // Returns true only for a release inside the link rectangle, and false when no link is
            // set.
            boolean bFlag = m_Link.m_rc.inside(x, y);
            if(bFlag)
            {
                // The cast throws ClassCastException when the parent is not an Applet.
                Applet apTrans = (Applet)getParent();
                apTrans.showStatus((m_Link.urlTarget.toString()));
                // Asks the applet context to open the URL in the named frame.
                apTrans.getAppletContext().showDocument(m_Link.urlTarget, m_Link.frameTarget);
            }
            return bFlag;
        }
        return false;
    }
    
}
