/*
 * Runs the ping, IPv6 ping and trace route applets against scripted replies and checks the lines
 * they list, the requests they send and how they stop. In the scripts, each poll reply starts with
 * a status code. The ping applet lists the line after codes 2, 3 and 7, skips InProgress under
 * code 1 and ends at 7. The IPv6 applet ends at 8, and the trace route applet adds Finish after
 * the ?60 request. The requests list from SwitchPageTest lets the tests check what was asked as
 * well as what was shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Event;
import java.util.Arrays;

import org.junit.Test;

/** dlkPingResults, dlkPing6Results and dlkTraceRouteResults on their pages. */
public class PingResultsTest extends SwitchPageTest
{
    /**
     * The first request carries TIMEOUT and REPEAT as the 1 and 3 after its leading step 1, then
     * SourceIP and DNS_Name.
     */
    static final String[] PING = {"DataPath", "ping.cgi", "IPADDR", "10.90.90.90", "TIMEOUT", "1",
        "REPEAT", "3", "SourceIP", "0.0.0.0", "DNS_Name", "sw"};

    static final String[] PING6 = {"DataPath", "ping6.cgi", "IPADDR", "2001:db8::1", "INTERFACE", "System",
        "TIMEOUT", "1", "REPEAT", "2", "SIZE", "100"};

    @Test
    public void pingListsEachReplyUntilTheRunIsDone() throws Exception
    {
        // The start reply 5 goes back in every poll after the step 2. The last field counts the
        // lines listed so far, so it stays 0 after InProgress and then rises by one per listed
        // line.
        dlkPingResults ping = (dlkPingResults) open("dlkPingResults", """
            > /ping.cgi,1,1,3,0.0.0.0,sw
            5
            > /ping.cgi,2,5,0,0.0.0.0,sw
            1
            InProgress
            > /ping.cgi,2,5,0,0.0.0.0,sw
            2
            Reply from 10.90.90.90, time<10ms
            > /ping.cgi,2,5,1,0.0.0.0,sw
            3
            Request timed out.
            > /ping.cgi,2,5,2,0.0.0.0,sw
            2
            Reply from 10.90.90.90, time=20ms
            > /ping.cgi,2,5,3,0.0.0.0,sw
            7
            Packets: Sent =3, Received =2, Lost =1
            > /ping.cgi,2,5,4,0.0.0.0,sw
            2
            never asked
            """, PING);
        // The run ends at status 7, so the poll with count 4 is never sent and its reply never
        // listed.
        waitFor("the end of the run", () -> !ping.thread.isAlive());
        assertArrayEquals(new String[] {"Reply from 10.90.90.90, time<10ms", "Request timed out.",
            "Reply from 10.90.90.90, time=20ms", "Packets: Sent =3, Received =2, Lost =1"},
            ping.m_listResults.getItems());
        // Ending the run sends one more request with step 3 and the same 5.
        assertTrue(requests.contains("/ping.cgi,3,5,0.0.0.0,sw"));
    }

    @Test
    public void pingWaitsBetweenPollsThatFail() throws Exception
    {
        open("dlkPingResults", """
            > /ping.cgi,1,1,3,0.0.0.0,sw
            5
            """, PING);
        // Only the start reply is scripted, so every poll after it fails. Fewer than ten requests
        // in 1.5 seconds shows the applet pauses between failed polls.
        waitFor("the first poll", () -> requests.contains("/ping.cgi,2,5,0,0.0.0.0,sw"));
        Thread.sleep(1500);
        assertTrue(requests.size() < 10);
    }

    @Test
    public void pingStopsAndResumesWithTheRepliesLeft() throws Exception
    {
        dlkPingResults ping = (dlkPingResults) open("dlkPingResults", """
            > /ping.cgi,1,1,3,0.0.0.0,sw
            5
            > /ping.cgi,2,5,0,0.0.0.0,sw
            2
            Reply from 10.90.90.90, time<10ms
            > /ping.cgi,2,5,1,0.0.0.0,sw
            1
            InProgress
            > /ping.cgi,1,1,2,0.0.0.0,sw
            6
            > /ping.cgi,2,6,1,0.0.0.0,sw
            8
            Resumed: Sent =2, Received =2, Lost =0
            """, PING);
        // m_nSequNum becomes 1 once the first reply is listed.
        waitFor("the first reply", () -> ping.m_nSequNum == 1);
        // Stop clears thread at once, before any further poll.
        ping.action(new Event(ping.m_btnStop, Event.ACTION_EVENT, null), null);
        assertEquals(null, ping.thread);
        // Resume starts again asking for 2 repeats, the 3 asked less the one already answered. It
        // takes the new id 6 and polls on from count 1.
        ping.action(new Event(ping.m_btnResume, Event.ACTION_EVENT, null), null);
        waitFor("the resumed run", () -> ping.m_listResults.getItemCount() == 2);
        assertEquals("Resumed: Sent =2, Received =2, Lost =0", ping.m_listResults.getItem(1));
    }

    @Test
    public void ping6ListsEachReplyUntilState8() throws Exception
    {
        // The start reply 3 becomes the last field of every poll; step 1 starts the run and step 2
        // polls it.
        dlkPing6Results ping = (dlkPing6Results) open("dlkPing6Results", """
            > /ping6.cgi?2001:db8::1,System,2,1,100,1,0
            3
            > /ping6.cgi?2001:db8::1,System,2,1,100,2,3
            1
            Reply from 2001:db8::1, time<10 ms
            > /ping6.cgi?2001:db8::1,System,2,1,100,2,3
            6
            Request timed out.
            > /ping6.cgi?2001:db8::1,System,2,1,100,2,3
            7
            Ping Statistics for 2001:db8::1
            > /ping6.cgi?2001:db8::1,System,2,1,100,2,3
            8
            Packets: Sent =2, Received =1, Lost =1 (50% loss)
            """, PING6);
        waitFor("the end of the run", () -> ping.clickStop);
        // The status 7 line is preceded by an extra "\n" item that sets the statistics apart.
        assertEquals(Arrays.asList("Reply from 2001:db8::1, time<10 ms", "Request timed out.", "\n",
            "Ping Statistics for 2001:db8::1", "Packets: Sent =2, Received =1, Lost =1 (50% loss)"),
            Arrays.asList(ping.m_listResults.getItems()));
        // All repeats are used up, so m_nRepeatCount ends at 0.
        assertEquals(0, ping.m_nRepeatCount);
    }

    @Test
    public void ping6StopsWhenTheStartAnswerIsError() throws Exception
    {
        dlkPing6Results ping = (dlkPing6Results) open("dlkPing6Results", """
            > /ping6.cgi?2001:db8::1,System,2,1,100,1,0
            Error
            > /ping6.cgi?2001:db8::1,System,2,1,100,2,Error
            1
            Reply from 2001:db8::1, time<10 ms
            """, PING6);
        // The start reply Error is passed on as the last field of the poll and of the end request
        // with step 3.
        waitFor("the run to stop", () -> ping.m_bStop);
        waitFor("the end request", () -> requests.contains("/ping6.cgi?2001:db8::1,System,2,1,100,3,Error"));
        assertEquals(null, ping.thread);
        // The pause shows that the reply scripted for the poll is never listed after the stop.
        Thread.sleep(1500);
        assertEquals(0, ping.m_listResults.getItemCount());
    }

    @Test
    public void traceRouteListsEachHopThenFinish() throws Exception
    {
        // The number after ? is 0 for the first request, 1 for polls and 60 for the end. Status 0
        // on a poll lists nothing, while 1 and 2 each list a hop.
        dlkTraceRouteResults trace = (dlkTraceRouteResults) open("dlkTraceRouteResults", """
            > /traceroute.cgi?0
            1
             1  <10 ms  10.90.90.1
            > /traceroute.cgi?1
            0
            InProgress
            > /traceroute.cgi?1
            2
             2   20 ms  203.0.113.9
            > /traceroute.cgi?60
            0
            """, "DataPath", "traceroute.cgi");
        waitFor("the end of the trace", () -> trace.m_listResults.getItemCount() == 3);
        assertArrayEquals(new String[] {" 1  <10 ms  10.90.90.1", " 2   20 ms  203.0.113.9", "Finish"},
            trace.m_listResults.getItems());
    }

    @Test
    public void traceRouteAsksAgainAfterAShortReply() throws Exception
    {
        // The first ?0 has no reply lines, so the applet must send ?0 again before it gets its
        // hop.
        dlkTraceRouteResults trace = (dlkTraceRouteResults) open("dlkTraceRouteResults", """
            > /traceroute.cgi?0
            > /traceroute.cgi?0
            2
             1  <10 ms  10.90.90.1
            > /traceroute.cgi?60
            0
            """, "DataPath", "traceroute.cgi");
        waitFor("the end of the trace", () -> trace.m_listResults.getItemCount() == 2);
        assertArrayEquals(new String[] {" 1  <10 ms  10.90.90.1", "Finish"}, trace.m_listResults.getItems());
    }
}
