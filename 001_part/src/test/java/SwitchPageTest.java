/*
 * Base of the page tests. open writes an HTML page with one applet tag, plus the scripted replies,
 * into a fresh temporary folder, serves that folder with SwitchServer and loads the page in
 * AppletHost. Every request URI the server receives is recorded in requests. Tests then poll the
 * applet's fields with waitFor and rely on close, which also runs after each test, to shut the
 * host and the server.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;

import com.sun.net.httpserver.HttpExchange;

import stubs.AppletHost;
import stubs.SwitchServer;

/**
 * Opens a page of the test's own in the applet host, with the switch
 * stand-in serving the page and the test's replies.
 */
public abstract class SwitchPageTest
{
    SwitchServer server;
    AppletHost host;
    /** each request the switch was sent, as the applet sent it */
    List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** params: name, value, name, value, ... */
    Applet open(String code, String replies, String... params) throws Exception
    {
        // A new folder per call keeps each page and replies file apart from those of other opens
        // in the same test.
        File folder = Files.createTempDirectory("switch").toFile();
        StringBuilder page = new StringBuilder("<html><body><applet code=\"" + code
            + ".class\" width=\"600\" height=\"450\">\n");
        // Params are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < params.length; i += 2)
            page.append("<param name=\"" + params[i] + "\" value=\"" + params[i + 1] + "\">\n");
        Files.writeString(new File(folder, "page.html").toPath(), page.append("</applet></body></html>"));
        Files.writeString(new File(folder, "replies.txt").toPath(), replies);
        server = new SwitchServer(0, folder) {
            public void handle(HttpExchange exchange) throws java.io.IOException
            {
                // The request is recorded before it is answered, so a test that sees a reply's
                // effect also finds its request in requests.
                requests.add(exchange.getRequestURI().toString());
                super.handle(exchange);
            }
        };
        // The URL takes its port from getPort, not from the 0 passed to the server.
        host = new AppletHost(new URL("http://127.0.0.1:" + server.getPort() + "/page.html"));
        // Only the first applet is returned; each page written here holds one.
        return host.getApplets().nextElement();
    }

    static String[] concat(String[] first, String[] second)
    {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    @After
    public void close()
    {
        // The null checks let close run after a test that failed before open set these fields.
        if (host != null)
            host.close();
        if (server != null)
            server.stop();
    }

    /** stops the applet as the host does and checks that its polling thread ends */
    static void assertStopEnds(Applet applet, Thread polling) throws Exception
    {
        applet.stop();
        // Waits at most 3 seconds for the thread to end.
        polling.join(3000);
        assertFalse(polling.isAlive());
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        // Gives each condition 20 seconds, checked every 50 ms; fail throws, which ends both the
        // loop and the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }
}
