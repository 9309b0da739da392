/*
 * Runs the counter table applets against scripted replies and checks the text of their cells. The
 * shared params make two three-column tables: the first has rows 0 to 2, the second rows 0 and 1.
 * Row 0 holds the column names and column 0 the row names, and each reply fills the remaining
 * cells in order, row by row across both tables. The MultiTable6 test also checks that its values
 * are multiplied by the chosen interval.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Event;

import org.junit.Test;

/** The counter table applets MultiTable3, MultiTable5 and MultiTable6 on their pages. */
public class TableAppletsTest extends SwitchPageTest
{
    static String[] params(String dataPath, String... more)
    {
        // The row counts include the heading row, so each reply carries six values: two each for
        // rows 1 and 2 of table 0 and for row 1 of table 1.
        String[] common = {"DataPath", dataPath, "MajorTable", "0", "PortNum", "2", "SlotNum", "1",
            "TableNum", "2", "ColumNum", "3", "Table0RowNum", "3", "Table1RowNum", "2",
            "Table0Row0", "EAPOL", "Table0Row1", "Rx", "Table0Row2", "Tx", "Table1Row0", "EAP", "Table1Row1", "Request"};
        return concat(common, more);
    }

    static String text(Table table, int row, int column)
    {
        // Reads what the label of the cell at row, column shows.
        return table.Cells[row][column].CellLabel.getText();
    }

    @Test
    public void multiTable3ShowsEachValueItReads() throws Exception
    {
        // The second reply fills T[0] row 1 with 20 and 1, row 2 with 23 and 2, and T[1] row 1
        // with 5 and 0.
        MultiTable3 tables = (MultiTable3) open("MultiTable3", """
            > /auth.cgi
            12
            0
            15
            1
            3
            0
            > /auth.cgi
            20
            1
            23
            2
            5
            0
            """, params("auth.cgi", "Colum0", "Statistics", "Colum1", "Frames", "Colum2", "Errors"));
        waitFor("the second values", () -> "23".equals(text(tables.T[0], 2, 1)));
        assertEquals("20", text(tables.T[0], 1, 1));
        assertEquals("1", text(tables.T[0], 1, 2));
        assertEquals("2", text(tables.T[0], 2, 2));
        assertEquals("5", text(tables.T[1], 1, 1));
        // MultiTable3 heads both tables with the Colum0 to Colum2 names.
        assertEquals("Errors", text(tables.T[1], 0, 2));
    }

    /** a short reply, then whole ones; stopping MultiTable6 ends its polling */
    @Test
    public void countersGoOnAfterAShortReplyAndStopWithTheApplet() throws Exception
    {
        // The first reply holds one value. Each applet must then take the whole second reply,
        // whose fifth value 9 lands in row 1, column 1 of T[1].
        String replies = """
            > /counters.cgi
            12
            > /counters.cgi
            7
            1
            8
            2
            9
            3
            """;
        // The params carry both the Colum0 and the Colum00 style names, so one list serves both
        // applets.
        String[] params = params("counters.cgi", "Colum0", "Statistics", "Colum1", "Frames", "Colum2", "Errors",
            "Colum00", "Frame Size", "Colum01", "Frames", "Colum02", "Frames/s",
            "Colum10", "Frame Type", "Colum11", "Frames", "Colum12", "Frames/s");
        MultiTable3 table3 = (MultiTable3) open("MultiTable3", replies, params);
        waitFor("the whole reply", () -> "9".equals(text(table3.T[1], 1, 1)));
        close();

        MultiTable6 table6 = (MultiTable6) open("MultiTable6", replies, params);
        waitFor("the whole reply", () -> "9".equals(text(table6.T[1], 1, 1)));
        // Stopping MultiTable6 must also end its polling thread.
        assertStopEnds(table6, table6.thread);
    }

    @Test
    public void multiTable5ShowsTextValuesAndNames() throws Exception
    {
        // Here the values are text, two per row: admin and Connecting fill row 1 of T[0], and the
        // second reply puts Authorized in place of Connecting.
        MultiTable5 tables = (MultiTable5) open("MultiTable5", """
            > /session.cgi
            admin
            Connecting
            guest
            Idle
            radius
            Up
            > /session.cgi
            admin
            Authorized
            guest
            Idle
            radius
            Up
            """, params("session.cgi", "AppletName", "Sessions", "TimeIntervalName", "Time Interval",
            "Colum0", "Session", "Colum1", "User", "Colum2", "State"));
        waitFor("the second values", () -> "Authorized".equals(text(tables.T[0], 1, 2)));
        assertEquals("admin", text(tables.T[0], 1, 1));
        assertEquals("guest", text(tables.T[0], 2, 1));
        assertEquals("radius", text(tables.T[1], 1, 1));
        // Column 0 shows the TableNRowM names starting at row 0, so the top left cell is EAPOL
        // rather than a column name.
        assertEquals("EAPOL", text(tables.T[0], 0, 0));
        assertEquals("Tx", text(tables.T[0], 2, 0));
        assertEquals("State", text(tables.T[0], 0, 2));
    }

    @Test
    public void multiTable6ShowsValuesTimesTheInterval() throws Exception
    {
        MultiTable6 tables = (MultiTable6) open("MultiTable6", """
            > /packets.cgi
            1200
            40
            800
            25
            1500
            50
            """, params("packets.cgi", "Colum00", "Frame Size", "Colum01", "Frames", "Colum02", "Frames/s",
            "Colum10", "Frame Type", "Colum11", "Frames", "Colum12", "Frames/s"));
        waitFor("the values", () -> "800".equals(text(tables.T[0], 2, 1)));
        assertEquals("40", text(tables.T[0], 1, 2));
        assertEquals("1500", text(tables.T[1], 1, 1));
        assertEquals("Frames/s", text(tables.T[1], 0, 2));

        // Choosing 3s and pressing OK makes each value cell three times the value read: 800 * 3 =
        // 2400 and 1500 * 3 = 4500.
        tables.IntervalChoice.select("3s");
        tables.action(new Event(tables.OkButton, Event.ACTION_EVENT, "OK"), "OK");
        waitFor("three times the values", () -> "2400".equals(text(tables.T[0], 2, 1)));
        assertEquals("4500", text(tables.T[1], 1, 1));
    }
}
