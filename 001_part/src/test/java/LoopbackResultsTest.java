/*
 * Runs the two loopback applets against scripted replies and checks what they list or print and
 * when their threads end. For the CFM applet, each request carries a step number and then Index.
 * The first reply line is a code: the scripts use 1 to start, 2 for a result line, 3 for the last
 * result and 5 for an error message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** dlkCFMLoopbackResults and dlkLoopbackResults on their pages. */
public class LoopbackResultsTest extends SwitchPageTest
{
    /**
     * Index 4 follows the step number in every request, and macAddr is the address named in the
     * statistics heading.
     */
    static final String[] CFM = {"DataPath", "cfm.cgi", "Index", "4", "Num", "3", "macAddr", "00-01-02-03-04-05"};

    @Test
    public void cfmLoopbackListsRepliesAndComputesTheLoss() throws Exception
    {
        dlkCFMLoopbackResults cfm = (dlkCFMLoopbackResults) open("dlkCFMLoopbackResults", """
            > /cfm.cgi?1,4
            1
            > /cfm.cgi?2,4
            2
            Reply from 00-01-02-03-04-05: time=10ms
            > /cfm.cgi?2,4
            2
            Request timed out.
            > /cfm.cgi?3,4
            3
            Reply from 00-01-02-03-04-05: time=20ms
            """, CFM);
        // Three result lines plus two statistics lines make five; 1 lost of 3 sent shows as 33%.
        waitFor("the statistics", () -> cfm.m_listResults.getItemCount() == 5);
        assertArrayEquals(new String[] {"Reply from 00-01-02-03-04-05: time=10ms", "Request timed out.",
            "Reply from 00-01-02-03-04-05: time=20ms", "CFM loopback statistics for 00-01-02-03-04-05:",
            "\tPackets: Sent = 3, Received = 2, Lost = 1 (33%) loss ."}, cfm.m_listResults.getItems());
    }

    @Test
    public void cfmLoopbackShowsAnErrorCodeAndStops() throws Exception
    {
        dlkCFMLoopbackResults cfm = (dlkCFMLoopbackResults) open("dlkCFMLoopbackResults", """
            > /cfm.cgi?1,4
            1
            > /cfm.cgi?2,4
            5
            MEP is not active.
            > /cfm.cgi?3,4
            3
            Reply from 00-01-02-03-04-05: time=20ms
            """, CFM);
        // Code 5 sets have_err and ends the thread, so the scripted reply for step 3 is never
        // listed.
        waitFor("the error", () -> cfm.have_err);
        waitFor("the end of the run", () -> !cfm.thread.isAlive());
        assertArrayEquals(new String[] {"MEP is not active."}, cfm.m_listResults.getItems());
    }

    @Test
    public void loopbackShowsWhatItReadsUntilFinished() throws Exception
    {
        dlkLoopbackResults loopback = (dlkLoopbackResults) open("dlkLoopbackResults", """
            > /loopback.cgi
            Testing port 1 ...
            > /loopback.cgi
            Finished
            """, "DataPath", "loopback.cgi");
        waitFor("the first message", () -> "Testing port 1 ...".equals(loopback.printMsg));
        waitFor("the end", () -> loopback.finish);
        assertEquals("Finished", loopback.printMsg);
        // Once Finished is read, the applet also clears myThread.
        assertEquals(null, loopback.myThread);
    }
}
