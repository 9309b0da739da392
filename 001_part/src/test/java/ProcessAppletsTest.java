/*
 * Runs each progress applet against scripted polls and checks the text it writes in row 0, column
 * 1 of each BorderTable. A reply gives one to three numbers per poll, such as a status, a
 * percentage and a further code, and the tests pin down which message each combination shows. Most
 * scripts hold one reply more than the run needs. waitForEnd proves polling stopped at the end
 * message, since reading that extra reply would change the cells.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The progress applets of the CF card, file system, loopback test, saving the
 * configuration and TFTP, each on its page, run to their end.
 */
public class ProcessAppletsTest extends SwitchPageTest
{
    /**
     * Interval 1 sets the polling pace that waitForEnd's sleep is sized against.
     */
    static String[] params(String dataPath)
    {
        return new String[] {"DataPath", dataPath, "Interval", "1", "Label2Int", "1", "FontName", "Arial"};
    }

    static String cell(BorderTable table)
    {
        return table.m_str2DArray[0][1];
    }

    /** waits for the table to show text, then checks that it still does after two more intervals */
    static void waitForEnd(BorderTable table, String text) throws Exception
    {
        waitFor(text, () -> text.equals(cell(table)));
        // 2.2 seconds covers two more 1-second intervals with some room, enough for any further
        // poll to overwrite the cell.
        Thread.sleep(2200);
        assertEquals(text, cell(table));
    }

    @Test
    public void cfProcessShowsStatusPercentageAndProgrammingStatus() throws Exception
    {
        // 0, 30, 16 gives Upload, 30% and Busy; 3, 100, 1 gives Download, 100% and Finish. The
        // last reply would change all three cells if it were read.
        dlkCFProcess cf = (dlkCFProcess) open("dlkCFProcess", """
            > /cf.cgi,0
            0
            30
            16
            > /cf.cgi,0
            3
            100
            1
            > /cf.cgi,0
            1
            0
            16
            """, params("cf.cgi"));
        waitFor("busy", () -> "Busy !!".equals(cell(cf.m_Table[2])));
        assertEquals("Upload Data to CF....", cell(cf.m_Table[0]));
        assertEquals("30%", cell(cf.m_Table[1]));
        waitForEnd(cf.m_Table[2], "Finish !");
        // Table 0 still showing Download proves the third reply was never applied.
        assertEquals("Download Data From CF....", cell(cf.m_Table[0]));
        assertEquals("100%", cell(cf.m_Table[1]));
    }

    @Test
    public void fsProcessShowsStatusPercentageAndResult() throws Exception
    {
        // The first reply gives Copying..., 40% and Busy!!, the second 100% and Finish!!. The
        // third would be read only if polling went on past the end.
        dlkFSProcess fs = (dlkFSProcess) open("dlkFSProcess", """
            > /fs.cgi,0
            2
            40
            262144
            > /fs.cgi,0
            2
            100
            131072
            > /fs.cgi,0
            3
            0
            262144
            """, params("fs.cgi"));
        waitFor("busy", () -> "Busy!!".equals(cell(fs.m_Table[2])));
        assertEquals("Copying...", cell(fs.m_Table[0]));
        assertEquals("40%", cell(fs.m_Table[1]));
        waitForEnd(fs.m_Table[2], "Finish!!");
        assertEquals("100%", cell(fs.m_Table[1]));
    }

    @Test
    public void fsProcessAsksForTheStatusAgainWhenStartedAgain() throws Exception
    {
        dlkFSProcess fs = (dlkFSProcess) open("dlkFSProcess", """
            > /fs.cgi,0
            2
            40
            262144
            > /fs.cgi,0
            2
            100
            131072
            """, params("fs.cgi"));
        waitFor("busy", () -> "Busy!!".equals(cell(fs.m_Table[2])));
        // After a stop and a new start, polling must resume so the second reply arrives and ends
        // the run.
        fs.stop();
        fs.start();
        waitForEnd(fs.m_Table[2], "Finish!!");
    }

    @Test
    public void lbtProcessShowsProcessThenTheResult() throws Exception
    {
        // One number per poll: 0 shows Process...... and 1 Success. The trailing 2 would show Fail
        // if it were read.
        dlkLBTProcess lbt = (dlkLBTProcess) open("dlkLBTProcess", """
            > /lbt.cgi
            0
            > /lbt.cgi
            1
            > /lbt.cgi
            2
            """, params("lbt.cgi"));
        waitFor("process", () -> "Process......".equals(cell(lbt.m_LBT_Table[0])));
        waitForEnd(lbt.m_LBT_Table[0], "Loopback Test Success !");
    }

    @Test
    public void saveCfgShowsSavingThenCompleted() throws Exception
    {
        // 0, 1 shows Saving Primary Config.... and in progress !!; 3, 3 shows Completed. and
        // Saved. The trailing 1, 2 must not be read.
        dlkSaveCfgProcess save = (dlkSaveCfgProcess) open("dlkSaveCfgProcess", """
            > /savecfg.cgi,0
            0
            1
            > /savecfg.cgi,0
            3
            3
            > /savecfg.cgi,0
            1
            2
            """, params("savecfg.cgi"));
        waitFor("saving", () -> "in progress !!".equals(cell(save.m_Table[1])));
        assertEquals("Saving Primary Config....", cell(save.m_Table[0]));
        waitForEnd(save.m_Table[0], "Completed.");
        assertEquals("Saved.", cell(save.m_Table[1]));
    }

    @Test
    public void tftpShowsTransferThenFirmwareProgramming() throws Exception
    {
        // 4, 50 shows File transferring... and 50%. Status 6 moves table 2 to Writing and then to
        // Completed. once the third number reaches 100. The closing 3, 0, 0 would show File not
        // found !! if it were read.
        dlkTFTPProcess tftp = (dlkTFTPProcess) open("dlkTFTPProcess", """
            > /tftp.cgi,0
            4
            50
            0
            > /tftp.cgi,0
            6
            100
            1
            > /tftp.cgi,0
            6
            100
            100
            > /tftp.cgi,0
            6
            100
            100
            > /tftp.cgi,0
            3
            0
            0
            """, params("tftp.cgi"));
        waitFor("transferring", () -> "File transferring...".equals(cell(tftp.m_Table[0])));
        assertEquals("50%", cell(tftp.m_Table[1]));
        waitFor("writing", () -> "Writing . . .".equals(cell(tftp.m_Table[2])));
        waitForEnd(tftp.m_Table[2], "Completed.");
        assertEquals("File Transfer Success !!", cell(tftp.m_Table[0]));
    }

    @Test
    public void tftp9FlashesItsPercentageUntilCompleted() throws Exception
    {
        // dlkTFTPProcess9 polls without the ,0 suffix. Status 6 with third number 1 makes table 2
        // flash 0% before the run completes.
        dlkTFTPProcess9 tftp = (dlkTFTPProcess9) open("dlkTFTPProcess9", """
            > /tftp9.cgi
            6
            100
            1
            > /tftp9.cgi
            6
            100
            100
            > /tftp9.cgi
            6
            100
            100
            > /tftp9.cgi
            3
            0
            0
            """, params("tftp9.cgi"));
        waitFor("the flashing percentage", () -> "0%".equals(cell(tftp.m_Table[2])));
        waitForEnd(tftp.m_Table[2], "Completed.");
        assertEquals("File Transfer Success !!", cell(tftp.m_Table[0]));
    }

    /**
     * Counts live threads with a FlashThread4 frame anywhere in their stack.
     */
    static long flashing()
    {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
            .anyMatch(frame -> frame.getClassName().equals("FlashThread4"))).count();
    }

    @Test
    public void tftp9FlashesOnceAndStopsPollingWhenStopped() throws Exception
    {
        // Flashing threads left over from an earlier test would spoil the count, so the test
        // starts only once none is running.
        waitFor("no flashing left", () -> flashing() == 0);
        dlkTFTPProcess9 tftp = (dlkTFTPProcess9) open("dlkTFTPProcess9", """
            > /tftp9.cgi
            4
            50
            1
            > /tftp9.cgi
            4
            60
            1
            > /tftp9.cgi
            4
            70
            1
            > /tftp9.cgi
            6
            100
            100
            """, params("tftp9.cgi"));
        waitFor("the third poll", () -> "70%".equals(cell(tftp.m_Table[1])));
        // Three status 4 polls must have started exactly one flashing thread, not one per poll.
        assertEquals(1, flashing());
        waitFor("the end", () -> "Completed.".equals(cell(tftp.m_Table[2])));
        // After Completed., stopping the applet must also end its polling thread.
        assertStopEnds(tftp, tftp.thread);
    }

    @Test
    public void tftpAsksAgainAfterAShortReply() throws Exception
    {
        // The first reply is empty and the second has only the status, so the applet must keep
        // asking until a whole three-number reply gives 50%.
        dlkTFTPProcess tftp = (dlkTFTPProcess) open("dlkTFTPProcess", """
            > /tftp.cgi,0
            > /tftp.cgi,0
            4
            > /tftp.cgi,0
            4
            50
            0
            """, params("tftp.cgi"));
        waitFor("transferring", () -> "50%".equals(cell(tftp.m_Table[1])));
        assertEquals("File transferring...", cell(tftp.m_Table[0]));
    }

    @Test
    public void errorStatusesEndTheRunWithTheirMessage() throws Exception
    {
        // Each block scripts an error reply, then a normal one. waitForEnd shows the error message
        // stays, so the run ended on the error.
        dlkCFProcess cf = (dlkCFProcess) open("dlkCFProcess", """
            > /cf.cgi,0
            0
            10
            65538
            > /cf.cgi,0
            0
            20
            16
            """, params("cf.cgi"));
        waitForEnd(cf.m_Table[2], "Memory Full !");
        // Each applet is closed before the next opens; the @After method closes the last.
        close();

        dlkFSProcess fs = (dlkFSProcess) open("dlkFSProcess", """
            > /fs.cgi,0
            1
            0
            66560
            > /fs.cgi,0
            1
            10
            262144
            """, params("fs.cgi"));
        waitForEnd(fs.m_Table[2], "No storage media!!");
        close();

        dlkLBTProcess lbt = (dlkLBTProcess) open("dlkLBTProcess", """
            > /lbt.cgi
            2
            > /lbt.cgi
            0
            """, params("lbt.cgi"));
        waitForEnd(lbt.m_LBT_Table[0], "Loopback Test Fail !");
        close();

        dlkSaveCfgProcess save = (dlkSaveCfgProcess) open("dlkSaveCfgProcess", """
            > /savecfg.cgi,0
            0
            2
            > /savecfg.cgi,0
            0
            1
            """, params("savecfg.cgi"));
        waitForEnd(save.m_Table[1], "Fail.");
        close();

        dlkTFTPProcess tftp = (dlkTFTPProcess) open("dlkTFTPProcess", """
            > /tftp.cgi,0
            3
            0
            0
            > /tftp.cgi,0
            4
            10
            0
            """, params("tftp.cgi"));
        waitForEnd(tftp.m_Table[0], "File not found !!");
    }
}
