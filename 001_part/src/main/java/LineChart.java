/*
 * Keeps one plotted line as rear+1 sample points with fixed x positions: slot 0 at the right edge
 * (ox plus width), and slot i placed i*xInterval further left. getData writes a new sample into
 * slot 0. shiftDataForward and shiftTimer must run before it, so that each older value, y and time
 * label moves one slot left and the oldest is dropped. scaleYOfLongData then turns values into y
 * pixels against a maximum such as MaxValue's. Line, marker and time drawing happen here, while
 * axis and legend drawing delegate to XYaxis and LineKey.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 *  This class implement a watch like multi-line graph realtime displayer
 *
 */

class LineChart
{
    
    XYaxis xy;
    /**
     * Index 0 holds the newest sample.
     */
    DataSet[] ds;
    Color lineColor;
    int dataNum;
    LineKey lineKey;
    /**
     * Number of samples taken so far; showTimer starts its label walk at this index.
     */
    int counter;
    String[] timerString;
    
    /**
     * Each point starts on the baseline oy with value 0. Example: ox 10, width 200 and xInterval
     * 10 put slot 0 at x 210 and slot 20 at x 10.
     */
    LineChart(XYaxis xy, int rear, Color lineColor, String name)
    {
        this.xy=xy;
        this.ds=new DataSet[rear+1];
        this.lineColor=lineColor;
        this.dataNum=rear+1;
        counter=0;
        timerString=new String[rear+1];
        for(int i=0; i<dataNum;i++)
        {
            ds[i]=new DataSet(xy.ox+xy.width-i*xy.xInterval, xy.oy, 0L);
            timerString[i]=null;
        }
        lineKey=new LineKey(name);
    };
    
    /**
     * Reuses the existing arrays, so rear+1 must not exceed the size set at construction, or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    void reset(XYaxis xy, int rear){
        this.xy=xy;
        this.dataNum=rear+1;
        counter=0;
        for(int i=0; i<dataNum;i++)
        {
            ds[i].x=xy.ox+xy.width-i*xy.xInterval;
            ds[i].y=xy.oy;
            ds[i].value=0;
            timerString[i]=null;
        }
    };
    
    void drawStart(Graphics g)
    {
        g.setColor(lineColor);
        g.drawLine(ds[0].x, ds[0].y, ds[0].x,ds[0].y);
    };
    
    void drawSegments(Graphics g, int i)
    {
        g.setColor(lineColor);
        // Index 0 draws only a one-pixel dot. Any other i joins point i to point i+1, so i must
        // stay below dataNum-1.
        if (i==0)
            g.drawLine(ds[0].x, ds[0].y, ds[0].x,ds[0].y);
        else
            g.drawLine(ds[i].x, ds[i].y, ds[i+1].x, ds[i+1].y);
    }
    ;
    
    void drawLines(Graphics g)
    {
        for (int i=0;i<dataNum-1; i++)
            g.drawLine(ds[i].x, ds[i].y, ds[i+1].x, ds[i+1].y);
    }
    ;
    
    
    void shiftDataForward()
    {
        // Copies from the oldest end downward, so each value moves one slot older before its
        // source is overwritten. Slot 0 keeps its old value until getData replaces it.
        for (int i=dataNum-1; i>=1; i--)
        {
            ds[i].value=ds[i-1].value;
            ds[i].y=ds[i-1].y;
        }
    }
    ;
    
    
    /**
     * Moves every value and y one slot newer and drops slot 0. The last slot keeps a copy of its
     * old contents.
     */
    void shiftDataBackward()
    {
        for (int i=0; i<dataNum-1; i++)
        {
            ds[i].value=ds[i+1].value;
            ds[i].y=ds[i+1].y;
        }
    }
    ;
    
    
    long MaxValue()
    {
        // Because the search starts from 0, all-zero or all-negative data gives a maximum of 0.
        long max=0;
        for (int i=0; i<dataNum; i++)
            if (ds[i].value>max)
                max=ds[i].value;
        return max;
    }
    ;
    
    /**
     * Sets only the value; y stays stale until scaleYOfLongData runs.
     */
    void getData(long value){
        ds[0].value=value;

        counter++;
    }
    ;

    void scaleYOfLongData(long max)
    {
        for (int i=0; i<dataNum; i++)
            ds[i].y=xy.scaleYOfLongData(ds[i].value, max);
    }
    ;
    
    void drawXY(Graphics g, Color xC, Color yC)
    {
        xy.drawXY(g, xC, yC);
    };
    
    void drawX(Graphics g, Color ccolor)
    {
        xy.drawXScales(g, dataNum, ccolor);
    }
    ;
    
    void drawX(Graphics g, int Scales, Color ccolor){
        xy.drawXScales(g, dataNum, Scales, ccolor);
    }
    ;
    
    void drawY(Graphics g, long max, int yScales, Color xC, Color yC, String unit)
    {
        xy.drawYScalesOfLongData(g, max, yScales, xC, yC, unit);
    }
    ;
    void drawY2(Graphics g, long max, int yScales, Color xC, Color yC, String unit)
    {
        xy.drawYScalesOfLongData2(g, max, yScales, xC, yC, unit);
    }
    ;
    
    void drawYOfIntData(Graphics g, int max, int yScales, Color xC, Color yC)
    {
        xy.drawYScalesOfIntData(g, max, yScales, xC, yC);
    };
    
    void  drawXYRect(Graphics g, long max, int yScales, Color xC, Color yC, Color yCC, String unit)
    {
        xy.drawXScales(g, dataNum, xC);
        xy.drawYScalesOfLongData(g, max, yScales, yC, yCC, unit);
    };
    
    void ShowKey(Graphics g, int x0, int y0, int yInterval)
    {
        lineKey.draw(g, lineColor, ds[0].value, x0, y0, yInterval);
    };

    void ShowKey3(Graphics g, int x0, int y0, int yInterval)
    {
        lineKey.draw3(g, lineColor, ds[0].value, x0, y0, yInterval);
    };

    /**
     * Draw Line key information(value) of a line graph as a marker with its value
     *
     * @param g the reference of the Graphics instance
     * @param x0 the start point of x-axis
     * @param max the maximum value used for scaling
     */
    void ShowKey2(Graphics g, int x0, long max)
    {
        g.setColor(lineColor);
        // Right-pointing triangle whose tip is 5 px right of x0 at the value's height. The label
        // shows value/10 with integer division, so 1234 gives 123, drawn 25 px left of x0.
        Polygon p=new Polygon();
        p.addPoint(x0+5, xy.scaleYOfLongData(ds[0].value, max));
        p.addPoint(x0, xy.scaleYOfLongData(ds[0].value, max)-3);
        p.addPoint(x0, xy.scaleYOfLongData(ds[0].value, max)+3);
        g.fillPolygon(p);
        g.setColor(Color.lightGray);
        g.drawString((ds[0].value/10l)+" ", x0-25, xy.scaleYOfLongData(ds[0].value, max));
    };
    
    void ShowTriNoteOfLongData(Graphics g, int x0, long max)
    {
        g.setColor(lineColor);
        Polygon p=new Polygon();
        // Left-pointing triangle with its tip at x0 and its base 8 px to the right, 6 px tall.
        p.addPoint(x0, xy.scaleYOfLongData(ds[0].value, max));
        p.addPoint(x0+8, xy.scaleYOfLongData(ds[0].value, max)-3);
        p.addPoint(x0+8, xy.scaleYOfLongData(ds[0].value, max)+3);
        g.fillPolygon(p);
    }
    ;
    
    /**
     * Diplay the time axis
     *
     * @param g the reference of the Graphics instance
     */
    void showTimer(Graphics g)
    {
        // Labels every interval-th slot counting back from counter, and skips slots beyond the
        // array. Example: dataNum 21 gives interval 5, so counter 7 draws slots 7 and 2.
        int interval=Math.max((dataNum-1)/4, 1);
        for (int i=counter; i>=0; i=i-interval)
        {
            if (i<dataNum)
            {
                // The color fades with age: slot 0 gets (170,255,221) and the oldest slot
                // (0,210,126).
                g.setColor(new Color(170-i*170/(dataNum-1),255-i*45/(dataNum-1),221-i*95/(dataNum-1)));
                g.drawString(timerString[i], ds[i].x, xy.oy+25);
                g.setColor(Color.white);
                // Under each label, a small white upward arrow between oy+10 and oy+5 marks the
                // sample's x position.
                g.drawLine(ds[i].x, xy.oy+10, ds[i].x,xy.oy+5);
                g.drawLine(ds[i].x-2,xy.oy+7, ds[i].x,xy.oy+5);
                g.drawLine(ds[i].x+2,xy.oy+7, ds[i].x,xy.oy+5);
            }
        }
    }
    ;
    
    /**
     * Get the realtime stamp and the relative time string
     *
     */
    void getTimer(){
        GregorianCalendar gc= new GregorianCalendar();
        gc.setTime(new Date());
        int h=gc.get(Calendar.HOUR_OF_DAY);
        int m=gc.get(Calendar.MINUTE);
        int s=gc.get(Calendar.SECOND);
        // Fields are not zero-padded, so 09:05:03 reads as 9:5:3 followed by a space.
        timerString[0]=h+":"+m+":"+s+" ";
    }
    ;
    
    /**
     * Shift the relative time string reversely(ie. as the stamp changes).
     *
     */
    void shiftTimer(){
        // Runs from the oldest end like shiftDataForward, so labels stay paired with their samples
        // when both are shifted together.
        for (int i=dataNum-1; i>=1; i--)
        {
            timerString[i]=timerString[i-1];
        }
    };
}
