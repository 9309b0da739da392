/*
 * Draws one line's legend entry: the name in white at the cursor, then an 85 px wide box in the
 * line's color with the value in black. The draw3 variant adds a percent sign to the value. The
 * class also owns a Checkbox and two Labels built from the name. showNameLabel only restyles the
 * name label and does not draw with g.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;

/**
 * The LineKey draws the key information of the line-type graphs.
 * As for the graph's name, the class includes a Checkbox and labels.
 *
 */
class LineKey
{
    String name;
    Checkbox HideCheckbox;
    Label NameLabel;
    Label ValueLabel;
    /**
     * Pen position shared by the drawing methods. draw and draw3 set it, and drawName advances x
     * by 65 so the value box lands right of the name.
     */
    int xcursor, ycursor;
    LineKey(String name){
        HideCheckbox=new Checkbox(name+" ", true);
        NameLabel=new Label(name+"", Label.CENTER);
        ValueLabel=new Label("0", Label.RIGHT);
        this.name=name;
        xcursor=0;
        ycursor=0;
    }
    ;
    
    void showNameLabel(Graphics g, Color bg, Color fg, Font ft)
    {
        NameLabel.setBackground(bg);
        NameLabel.setForeground(fg);
        NameLabel.setFont(ft);
    };
    
    void drawName(Graphics g)
    {
        g.setColor(Color.white);
        g.drawString(name, xcursor, ycursor);
        xcursor=xcursor+65;
    }
    ;
    
    void drawValue(Graphics g, Color fg, long value, int yInterval)
    {
        g.setColor(fg);
        // The box is yInterval pixels tall and ends 2 px below the baseline. With y0 100 and
        // yInterval 15, the baseline is 115 and the box starts at 102.
        g.fillRect(xcursor, ycursor-yInterval+2, 85, yInterval);
        g.setColor(Color.black);
        g.drawString(value+"", xcursor+5,ycursor);
    }
    ;

    void drawValue3(Graphics g, Color fg, long value, int yInterval)
    {
        g.setColor(fg);
        g.fillRect(xcursor, ycursor-yInterval+2, 85, yInterval);
        g.setColor(Color.black);
        g.drawString(value+"%", xcursor+5,ycursor);
    }
    ;
    
    void draw(Graphics g,Color fg, long value, int x0, int y0, int yInterval)
    {
        xcursor=x0;
        ycursor=y0+yInterval;
        drawName(g);
        drawValue(g, fg, value, yInterval);
    }
    ;

    void draw3(Graphics g,Color fg, long value, int x0, int y0, int yInterval)
    {
        xcursor=x0;
        ycursor=y0+yInterval;
        drawName(g);
        drawValue3(g, fg, value, yInterval);
    };
}
