/*
 * Applet that polls a URL about once a second for one number per line and plots each line as a
 * scrolling chart with repaints on a user-chosen interval. init reads the applet parameters,
 * builds the axis, one LineChart per line and the control panel. start launches the thread that
 * runs run, which fetches a value for each line, appends it to that line's chart and decides when
 * to repaint. action, called on the AWT event thread, changes the repaint interval, the record
 * count and line visibility; it shares time, RecordNum, applyIndex and m_nTimeout with the polling
 * thread. paint redraws keys, axes, scales and every stored segment.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MultipleLineChart3 extends Applet
        implements Runnable
{

    /**
     * Polling thread; null whenever it is not running, which lets start create a new one.
     */
    Thread thread;
    int mDelay;
    String mFilename;
    String chartName;
    String titleName;
    String unitName;
    URL mURL;
    /**
     * Initial record count from the NumRecord parameter; RecordNum starts from it.
     */
    int MaxRecord;
    /**
     * Number of samples that fit across the x axis; the axis and charts are rebuilt with it only
     * when Apply is pressed.
     */
    int RecordNum;
    int minRecordTime;
    /**
     * Repaint period in seconds, 1 to 60, taken from the selected interval index plus one.
     */
    int time;
    /**
     * Milliseconds counted since the last repaint; each pass of run adds 1000.
     */
    int timerCount;
    /**
     * Set to 1 by Apply so that the next pass of run repaints at once and restarts timerCount.
     */
    int applyIndex;
    int graphwidth;
    int graphheight;
    /**
     * Plot origin at the bottom-left corner; the plot extends up to oY - graphheight and right to
     * oX + graphwidth.
     */
    int oX;
    int oY;
    /**
     * Line count from the MaxLineNum parameter; it sizes every per-line array.
     */
    int lineNum;
    int portNum;
    int slotNum;
    String temp[];
    String lineName[];
    long utiliz[];
    long dataValue[];
    long current[];
    long average[];
    long total[][];
    long Max;
    int counter;
    Font itemFont;
    Font dataFont;
    Font graphFont;
    Font timerFont;
    /**
     * Line colors; init fills slots 0 to 8 and line i is drawn in Cr[i].
     */
    Color Cr[] = new Color[10];
    /**
     * Background color; a line whose color is set to this is treated as hidden and skipped by
     * paint.
     */
    Color BgCr;
    /**
     * Samples to draw, copied from the first chart each paint and limited to RecordNum.
     */
    int drawcounter;
    /**
     * Grid parameter passed to drawX; Apply sets it to one fifth of the record count.
     */
    int xScales;
    int yScales;
    LineChart LC[];
    XYaxis XY;
    Panel[] panel;
    Button ApplyButton;
    Button yIncreaseButton;
    Button yDecreaseButton;
    Choice IntervalChoice;
    Choice RecordNumChoice;
    /**
     * When true, run suspends its own thread at the end of each pass; init leaves it false.
     */
    boolean m_bStop;
    /**
     * Repaint period in milliseconds; run repaints when timerCount reaches exactly this value.
     */
    int m_nTimeout;

    public void stop()
    {
        // Clearing the reference lets a later start create a fresh thread.
        if(thread != null)
        {
            thread.stop();
            thread = null;
        }
    }

    public void paint(Graphics g)
    {
        // Snapshot of the first chart's sample count, which UpdateMax also reads.
        drawcounter = LC[0].counter;
        g.setColor(new Color(40, 180, 148));
        g.setFont(itemFont);
        g.drawString(chartName, oX + graphwidth / 4, (oY - graphheight) - 25);
        g.setFont(graphFont);
        // Clears the key column to the right of the plot before the keys are redrawn.
        g.clearRect(oX + graphwidth + 95, oY - graphheight, 55, graphheight);
        // Keys are stacked 30 pixels apart; the CPU utilization chart uses ShowKey3 and every
        // other chart uses ShowKey.
        for(int i = 0; i < lineNum; i++)
            if(chartName.equals("Utilization - CPU") || lineName[0].equals("Utilization - CPU"))
                LC[i].ShowKey3(g, oX + graphwidth + 30, (oY - graphheight) + i * 2 * 15, 15);
            else
                LC[i].ShowKey(g, oX + graphwidth + 30, (oY - graphheight) + i * 2 * 15, 15);

        for(int i = 0; i < lineNum; i++)
        {
            // Each line is rescaled against the shared maximum so that all lines use one y scale.
            LC[i].scaleYOfLongData(UpdateMax());
            if(LC[i].lineColor != BgCr)
                LC[i].ShowTriNoteOfLongData(g, oX + graphwidth + 2, UpdateMax());
        }

        LC[0].drawXY(g, Color.black, Color.white);
        LC[0].drawX(g, xScales, new Color(100, 100, 100));
        LC[0].drawY2(g, UpdateMax(), yScales, new Color(100, 100, 100), Color.white, unitName);
        g.setFont(timerFont);
        LC[0].showTimer(g);
        // Caps the count at the current record number so no more segments are drawn than the axis
        // holds.
        if(drawcounter >= RecordNum)
            drawcounter = RecordNum;
        if(drawcounter != 0)
        {
            // Draws segment j of each visible line before moving on to segment j + 1.
            for(int j = 0; j < drawcounter; j++)
            {
                for(int i = 0; i < lineNum; i++)
                    if(LC[i].lineColor != BgCr)
                        LC[i].drawSegments(g, j);

            }

        }
    }

    public void update(Graphics g)
    {
        // Clears a fixed 600 by 450 area instead of the whole applet, then paints.
        g.setColor(BgCr);
        g.clearRect(0, 0, 600, 450);
        paint(g);
    }

    /**
     * Shared y maximum. It returns 10 before any sample, resets Max to 100 at the first sample,
     * and afterwards only raises it, e.g. Max 100 with line maxima 250 and 80 gives 250.
     */
    long UpdateMax()
    {
        switch(drawcounter)
        {
        case 0:
            return 10L;

        case 1:
            Max = initialMax();
            return Max;
        }
        for(int i = 0; i < lineNum; i++)
            if(LC[i].MaxValue() > Max)
                Max = LC[i].MaxValue();

        return Max;
    }

    public void start()
    {
        // Guard against starting a second polling thread.
        if(thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    long initialMax()
    {
        return 100L;
    }

    /**
     * AWT 1.0 event hook. An interval change takes effect at Apply. A record-count change sets
     * RecordNum at once, but the axis and charts are rebuilt only at Apply. Any other event syncs
     * line visibility. Returning false lets the event propagate further.
     */
    public boolean action(Event evt, Object arg)
    {
        if(IntervalChoice.getSelectedItem().equals(arg))
            time = 1 + IntervalChoice.getSelectedIndex();
        else
        if(RecordNumChoice.getSelectedItem().equals(arg))
        {
            if(RecordNumChoice.getSelectedItem() == "200")
                RecordNum = 200;
            if(RecordNumChoice.getSelectedItem() == "130")
                RecordNum = 130;
            if(RecordNumChoice.getSelectedItem() == "100")
                RecordNum = 100;
            if(RecordNumChoice.getSelectedItem() == "80")
                RecordNum = 80;
            if(RecordNumChoice.getSelectedItem() == "50")
                RecordNum = 50;
            if(RecordNumChoice.getSelectedItem() == "40")
                RecordNum = 40;
            if(RecordNumChoice.getSelectedItem() == "25")
                RecordNum = 25;
            if(RecordNumChoice.getSelectedItem() == "20")
                RecordNum = 20;
        } else
        if("Apply".equals(arg))
        {
            // Grid step is one fifth of the chosen record count, e.g. 200 records give xScales 40.
            if(RecordNumChoice.getSelectedItem() == "200")
                xScales = 40;
            if(RecordNumChoice.getSelectedItem() == "130")
                xScales = 26;
            if(RecordNumChoice.getSelectedItem() == "100")
                xScales = 20;
            if(RecordNumChoice.getSelectedItem() == "80")
                xScales = 16;
            if(RecordNumChoice.getSelectedItem() == "50")
                xScales = 10;
            if(RecordNumChoice.getSelectedItem() == "40")
                xScales = 8;
            if(RecordNumChoice.getSelectedItem() == "25")
                xScales = 5;
            if(RecordNumChoice.getSelectedItem() == "20")
                xScales = 4;
            // Rebuilding the axis recomputes the pixel step per record, graphwidth / RecordNum.
            XY = new XYaxis(oX, oY, graphwidth, graphheight, RecordNum);
            for(int i = 0; i < lineNum; i++)
                LC[i].reset(XY, RecordNum);

            m_nTimeout = time * 1000;
            applyIndex = 1;
        } else
        {
            // A cleared Show/Hide checkbox gives the line the background color, so paint skips it;
            // a set one restores its own color.
            for(int i = 0; i < lineNum; i++)
                if(!LC[i].lineKey.HideCheckbox.getState())
                    LC[i].lineColor = BgCr;
                else
                    LC[i].lineColor = Cr[i];

        }
        return false;
    }

    /**
     * Loop with no exit; each pass fetches, appends, maybe repaints, then sleeps one second, so
     * the period is one second plus the fetch time.
     */
    public void run()
    {
        URLConnection urlc = null;
        BufferedReader in = null;
        InputStreamReader stin = null;
        do
        {
            try
            {
                urlc = mURL.openConnection();
                // Caching is turned off so each pass reads the current values rather than a stored
                // copy.
                urlc.setUseCaches(false);
                stin = new InputStreamReader(urlc.getInputStream());
                in = new BufferedReader(stin);
                try
                {
                // Expects one integer per line, in line order; a missing or non-numeric line ends
                // the pass through the catch blocks below.
                for(int i = 0; i < lineNum; i++)
                {
                    temp[i] = in.readLine();
                    utiliz[i] = Long.parseLong(temp[i]);
                    dataValue[i] = utiliz[i];
                }
                }
                finally
                {
                // Closing in finally releases the stream even when a line fails to parse.
                in.close();
                }
                // Reached only when every line parsed, so a failed pass leaves every chart
                // unshifted.
                counter++;
                for(int i = 0; i < lineNum; i++)
                {
                    LC[i].shiftDataForward();
                    LC[i].getData(dataValue[i]);
                }

                LC[0].getTimer();
                LC[0].shiftTimer();
            }
            catch(IOException e)
            {
                System.out.println("IOException " + e.getMessage());
            }
            catch(NumberFormatException e)
            {
                System.out.println("NumberFormatException " + e.getMessage());
            }
            // Counts the pass even when the fetch failed, so repaint timing does not depend on
            // fetch success.
            timerCount += 1000;
            if(applyIndex == 1)
            {
                timerCount = 0;
                applyIndex = 0;
                repaint();
            }
            // E.g. time 5 gives m_nTimeout 5000, so every fifth pass repaints.
            if(timerCount == m_nTimeout)
            {
                timerCount = 0;
                repaint();
            }
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException e) { }
            if(m_bStop)
                thread.suspend();
        } while(true);
    }

    public void init()
    {
        super.init();
        try
        {
            mDelay = 10000;
            mFilename = getParameter("DataPath");
            // DataPath is resolved relative to the page that holds the applet.
            mURL = new URL(getDocumentBase(), mFilename);
            chartName = getParameter("ChartName");
            unitName = getParameter("unitName");
            MaxRecord = Integer.parseInt(getParameter("NumRecord"));
            graphwidth = Integer.parseInt(getParameter("GraphWidth"));
            graphheight = Integer.parseInt(getParameter("GraphHeight"));
            oX = Integer.parseInt(getParameter("OriginX"));
            oY = Integer.parseInt(getParameter("OriginY"));
            titleName = getParameter("TitleName");
            lineNum = Integer.parseInt(getParameter("MaxLineNum"));
            itemFont = new Font("Arial", Font.BOLD, 15);
            dataFont = new Font("TimesNewRoman", Font.PLAIN, 15);
            graphFont = new Font("TimesNewRoman", Font.PLAIN, 12);
            timerFont = new Font("TimesNewRoman", Font.ITALIC, 12);
            BgCr = new Color(85, 85, 85);
            Cr[3] = new Color(0, 225, 0);
            Cr[2] = new Color(255, 0, 102);
            Cr[1] = new Color(64, 228, 242);
            Cr[0] = new Color(255, 204, 0);
            Cr[4] = new Color(204, 153, 255);
            Cr[6] = new Color(247, 123, 0);
            Cr[5] = new Color(218, 253, 179);
            Cr[7] = new Color(255, 153, 153);
            Cr[8] = new Color(51, 204, 255);
            setBackground(BgCr);
            temp = new String[lineNum];
            utiliz = new long[lineNum];
            dataValue = new long[lineNum];
            total = new long[lineNum][2];
            current = new long[lineNum];
            average = new long[lineNum];
            lineName = new String[lineNum];
            LC = new LineChart[lineNum];
            Max = 100L;
            drawcounter = 0;
            xScales = 40;
            yScales = 10;
            RecordNum = MaxRecord;
            XY = new XYaxis(oX, oY, graphwidth, graphheight, RecordNum);
            for(int i = 0; i < lineNum; i++)
            {
                // Line names come from the parameters Line1 to LineN.
                String temp = Integer.toString(i + 1);
                lineName[i] = getParameter("Line" + temp);
                LC[i] = new LineChart(XY, RecordNum, Cr[i], lineName[i]);
            }

            setLayout(new BorderLayout());
            Panel panel = new Panel();
            // GridLayout with two rows sizes its columns to fit the cells, so up to six lines fit
            // on two rows; more lines use three rows.
            if(lineNum <= 6)
                panel.setLayout(new GridLayout(2, 7, 1, 2));
            else
                panel.setLayout(new GridLayout(3, 5, 1, 2));
            panel.setBackground(Color.white);
            Label label = new Label("Show/Hide", Label.CENTER);
            Label label1 = new Label("Time Interval", Label.CENTER);
            IntervalChoice = new Choice();
            Label label2 = new Label("Record Number", Label.CENTER);
            RecordNumChoice = new Choice();
            ApplyButton = new Button("Apply");
            for(int i = 0; i < 60; i++)
                IntervalChoice.addItem((i + 1) + "s");

            RecordNumChoice.addItem("200");
            RecordNumChoice.addItem("130");
            RecordNumChoice.addItem("100");
            RecordNumChoice.addItem("80");
            RecordNumChoice.addItem("50");
            RecordNumChoice.addItem("40");
            RecordNumChoice.addItem("25");
            RecordNumChoice.addItem("20");
            panel.add(label1);
            panel.add(IntervalChoice);
            panel.add(label2);
            panel.add(RecordNumChoice);
            // For up to six lines, the blank labels keep Apply as the last cell of the first row
            // and start the second row with Show/Hide. For example, five lines give 4 + 1 blank +
            // Apply = 6 cells, then Show/Hide plus 5 checkboxes.
            if(lineNum <= 6)
            {
                if(lineNum == 6)
                {
                    for(int k = 0; k < 2; k++)
                        panel.add(new Label(" "));

                }
                if(lineNum == 5)
                    panel.add(new Label(" "));
                panel.add(ApplyButton);
                panel.add(label);
                for(int i = 0; i < lineNum; i++)
                    panel.add(LC[i].lineKey.HideCheckbox);

                // Pads the second row for one or two lines so the two rows still split the cells
                // evenly.
                if(lineNum == 2)
                    panel.add(new Label(" "));
                if(lineNum == 1)
                {
                    for(int l = 0; l < 2; l++)
                        panel.add(new Label(" "));

                }
            } else
            {
                panel.add(ApplyButton);
                panel.add(label);
                for(int i = 0; i < lineNum; i++)
                {
                    panel.add(LC[i].lineKey.HideCheckbox);
                    // Adds a blank label after every fourth checkbox except the last one.
                    if(i % 4 == 3 && i != lineNum - 1)
                        panel.add(new Label(" "));
                }

            }
            add("South", panel);
            // With time fixed at 1 here, the 255 branch is not taken and m_nTimeout ends at 1000,
            // so the first repaints come every second.
            m_nTimeout = 1000;
            m_bStop = true;
            time = 1;
            m_bStop = false;
            int interval;
            if(time == 255)
            {
                interval = 1;
                m_bStop = true;
            } else
            {
                interval = time;
            }
            m_nTimeout = interval * 1000;
        }
        catch(MalformedURLException e)
        {
            // A bad DataPath ends init at this point, and the fields after it stay unset.
            System.out.println("MalformedURLException " + e.getMessage());
        }
    }
}
