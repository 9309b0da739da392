/*
 * Drives the three chart applets through pages served by SwitchPageTest with scripted replies. It
 * checks the samples they keep, their maximum, pixel positions, the hide and record-number
 * controls, and the y-axis labels. REPLIES scripts three polls of two values each. After the third
 * poll, ds[0] of each line holds the newest value and ds[2] the oldest. Most tests wait with
 * waitFor for the background reads to land, then read the applet's fields directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.Test;

/** The real-time line charts MultipleLineChart, MultipleLineChart2 and MultipleLineChart3 on their pages. */
public class ChartAppletsTest extends SwitchPageTest
{
    /**
     * Three polls of /chart.cgi, each giving the value of Line1 then Line2. The third poll's 2400
     * is the largest value read, so it becomes the chart's Max.
     */
    static final String REPLIES = """
        > /chart.cgi
        120
        80
        > /chart.cgi
        240
        160
        > /chart.cgi
        2400
        200
        """;

    /**
     * Builds the applet params from the settings shared by every chart page plus the page's own
     * pairs, which must also come as name, value pairs.
     */
    static String[] params(String... more)
    {
        // OriginX 60, OriginY 320, GraphWidth 400, GraphHeight 250 and NumRecord 200 are the
        // numbers the pixel checks below are worked from.
        String[] common = {"DataPath", "chart.cgi", "NumRecord", "200", "GraphWidth", "400", "GraphHeight", "250",
            "OriginX", "60", "OriginY", "320", "MaxLineNum", "2", "TitleName", "Packets"};
        return concat(common, more);
    }

    /**
     * Collects the three newest samples of a line, ds[0] first, so two moments can be compared as
     * arrays.
     */
    static long[] values(LineChart line)
    {
        return new long[] {line.ds[0].value, line.ds[1].value, line.ds[2].value};
    }

    @Test
    public void multipleLineChartDrawsALinePerParamAndScalesToItsMaximum() throws Exception
    {
        MultipleLineChart chart = (MultipleLineChart) open("MultipleLineChart", REPLIES,
            params("ChartName", "Packets of Port 1", "unitName", "pkts", "Line1", "RX", "Line2", "TX"));
        // Both conditions together prove the third poll has landed. The newest value sits at ds[0]
        // and older ones move up, so LC[0] reads 2400, 240, 120.
        waitFor("the third values", () -> chart.LC[1].ds[0].value == 200 && chart.LC[0].ds[2].value == 120);
        assertEquals(240, chart.LC[0].ds[1].value);
        assertEquals(160, chart.LC[1].ds[1].value);
        assertEquals("TX", chart.LC[1].lineKey.name);
        waitFor("the maximum", () -> chart.Max == 2400);
        // A sample's y is measured up from OriginY: 320 - 250 * 200 / 2400 = 320 - 20 = 300 with
        // integer division.
        assertEquals(320 - 250 * 200 / 2400, chart.LC[1].ds[0].y);
    }

    @Test
    public void multipleLineChartHidesALineAndAppliesTheRecordNumber() throws Exception
    {
        MultipleLineChart chart = (MultipleLineChart) open("MultipleLineChart", REPLIES,
            params("ChartName", "Packets of Port 1", "unitName", "pkts", "Line1", "RX", "Line2", "TX"));
        chart.LC[1].lineKey.HideCheckbox.setState(false);
        // Unchecking the box alone changes nothing; the chart reacts once action() gets the event
        // from HideCheckbox.
        chart.action(new Event(chart.LC[1].lineKey.HideCheckbox, Event.ACTION_EVENT, Boolean.FALSE), Boolean.FALSE);
        // A hidden line takes the background colour BgCr, while the other line keeps its colour
        // from Cr.
        assertEquals(chart.BgCr, chart.LC[1].lineColor);
        assertEquals(chart.Cr[0], chart.LC[0].lineColor);

        chart.RecordNumChoice.select("20");
        chart.action(new Event(chart.RecordNumChoice, Event.ACTION_EVENT, "20"), "20");
        // Choosing 20 in RecordNumChoice takes effect only once Apply is pressed.
        chart.action(new Event(chart.ApplyButton, Event.ACTION_EVENT, "Apply"), "Apply");
        assertEquals(4, chart.xScales);
        // Twenty records take 21 samples, one more than the record count.
        assertEquals(20, chart.LC[0].dataNum - 1);
        // Each of the 20 steps is 400 / 20 = 20 pixels wide, so ds[20] lands at 60 + 400 - 400 =
        // 60, the OriginX edge.
        assertEquals(60 + 400 - 20 * (400 / 20), chart.LC[0].ds[20].x);
    }

    @Test
    public void multipleLineChart2TakesEachValueAsItPaints() throws Exception
    {
        MultipleLineChart2 chart = (MultipleLineChart2) open("MultipleLineChart2", REPLIES,
            params("ChartName", "Utilization", "GroupNum", "1", "PortNum", "1", "SlotNum", "1",
                   "Line1", "Rx_Util", "Line2", "Tx_Util"));
        waitFor("the third values", () -> chart.LC[0].ds[0].value == 2400);
        assertEquals(200, chart.LC[1].ds[0].value);
        waitFor("the maximum", () -> chart.Max == 2400);

        // Stopping first keeps the polling thread from changing the values while the two paints
        // are compared.
        chart.stop();
        long[] before = values(chart.LC[0]);
        int counter = chart.LC[0].counter;
        Graphics g = new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics();
        // Two paints with no new reply between them must leave both the samples and the counter as
        // they were.
        chart.paint(g);
        chart.paint(g);
        assertArrayEquals(before, values(chart.LC[0]));
        assertEquals(counter, chart.LC[0].counter);
    }

    @Test
    public void chartsGoOnAfterAShortReply() throws Exception
    {
        // The first reply carries one value for two lines. Each chart must still take the next
        // whole reply, whose 160 lands in ds[0] of Line2.
        String replies = """
            > /chart.cgi
            120
            > /chart.cgi
            240
            160
            """;
        String[][] pages = {
            {"MultipleLineChart", "ChartName", "Packets", "unitName", "pkts", "Line1", "RX", "Line2", "TX"},
            {"MultipleLineChart2", "ChartName", "Packets", "GroupNum", "1", "PortNum", "1", "SlotNum", "1",
             "Line1", "RX", "Line2", "TX"},
            {"MultipleLineChart3", "ChartName", "Packets", "unitName", "pkts", "Line1", "RX", "Line2", "TX"}};
        for (int i = 0; i < pages.length; i++) {
            Applet chart = open(pages[i][0], replies, params(Arrays.copyOfRange(pages[i], 1, pages[i].length)));
            // The three applets are held only as Applet, so the LC field each one declares is
            // fetched by reflection.
            LineChart[] lines = (LineChart[]) chart.getClass().getDeclaredField("LC").get(chart);
            waitFor(pages[i][0] + " the whole reply", () -> lines[1].ds[0].value == 160);
            // Each chart but the last is closed before the next opens; the @After method closes
            // the last.
            if (i < pages.length - 1)
                close();
        }
    }

    @Test
    public void chartOfFewRecordsPaints() throws Exception
    {
        String[] params = params("ChartName", "Packets of Port 1", "unitName", "pkts", "Line1", "RX", "Line2", "TX");
        // Index 3 holds the value of NumRecord, so this chart keeps just 3 records.
        params[3] = "3";
        MultipleLineChart chart = (MultipleLineChart) open("MultipleLineChart", REPLIES, params);
        waitFor("the values", () -> chart.LC[0].ds[0].value > 0);
        // Painting runs on its own thread, so a paint that never returns fails the test after 5
        // seconds instead of hanging it.
        Thread painting = new Thread(() -> chart.paint(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics()));
        painting.start();
        painting.join(5000);
        assertFalse(painting.isAlive());
    }

    /**
     * Returns every string drawYScalesOfLongData2 draws for the given maximum. The strings are
     * caught by overriding drawString, so nothing is really drawn; the axis gets the same five
     * numbers as the chart pages.
     */
    static List<String> labels(long max)
    {
        List<String> labels = new ArrayList<>();
        Graphics g = new DebugGraphics(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics()) {
            public void drawString(String text, int x, int y)
            {
                labels.add(text);
            }
        };
        new XYaxis(60, 320, 400, 250, 200).drawYScalesOfLongData2(g, max, 10, Color.gray, Color.white, "pkts");
        return labels;
    }

    @Test
    public void axisLabelsKeepTheScaleOfTheMaximum() throws Exception
    {
        List<String> labels = labels(15000000);
        // A tenth of the 15000000 maximum and the maximum itself must both be written in the M
        // scale with one decimal: 1.5M and 15.0M.
        assertTrue(labels.contains("1.5M"));
        assertTrue(labels.contains("15.0M"));
    }

    @Test
    public void multipleLineChart3DrawsALinePerParam() throws Exception
    {
        MultipleLineChart3 chart = (MultipleLineChart3) open("MultipleLineChart3", REPLIES,
            params("ChartName", "Utilization - CPU", "unitName", "percent",
                   "Line1", "Utilization - CPU", "Line2", "Utilization - Memory"));
        // Same third-poll check as for MultipleLineChart, here on MultipleLineChart3.
        waitFor("the third values", () -> chart.LC[1].ds[0].value == 200 && chart.LC[0].ds[2].value == 120);
        assertEquals(240, chart.LC[0].ds[1].value);
        waitFor("the maximum", () -> chart.Max == 2400);
    }
}
