/*
 * Stand-in for the browser's Java Plug-in, nothing more. Given the URL of a
 * page, it reads the page and, for each <applet> tag, creates the class named
 * by its code attribute (from this host's own class path), gives it its
 * <param> tags and the page's URL as its document base, shows it in a window
 * of the tag's width and height, and calls init() then start(). Closing the
 * window calls stop() and destroy().
 *
 * Usage: java --limit-modules java.se -cp ... stubs.AppletHost PAGE-URL
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletContext
{
    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

    private final URL page;
    private final List<Applet> applets = new ArrayList<>();
    private final List<Frame> frames = new ArrayList<>();

    /** Opens the page: each of its applets is created, shown, initialized and started. */
    public AppletHost(URL page) throws Exception
    {
        this.page = page;
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Matcher tag = APPLET.matcher(html);
        while (tag.find()) {
            Map<String, String> attributes = attributes(tag.group(1));
            Map<String, String> params = new HashMap<>();
            Matcher param = PARAM.matcher(tag.group(2));
            while (param.find()) {
                Map<String, String> p = attributes(param.group(1));
                if (p.containsKey("name"))
                    params.put(p.get("name").toLowerCase(), p.getOrDefault("value", ""));
            }
            String code = attributes.get("code").replaceAll("\\.class$", "").replace('/', '.');
            URL codeBase = new URL(page, attributes.getOrDefault("codebase", "."));
            start(code, codeBase, params, Integer.parseInt(attributes.getOrDefault("width", "400")),
                  Integer.parseInt(attributes.getOrDefault("height", "300")));
        }
    }

    private static Map<String, String> attributes(String text)
    {
        Map<String, String> attributes = new HashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(text);
        while (attribute.find()) {
            String value = attribute.group(2);
            if (value.startsWith("\"") || value.startsWith("'"))
                value = value.substring(1, value.length() - 1);
            attributes.put(attribute.group(1).toLowerCase(), value);
        }
        return attributes;
    }

    private void start(String code, URL codeBase, Map<String, String> params, int width, int height)
        throws Exception
    {
        Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletStub() {
            // Always true in this stub, even before start and after stop, whereas a browser's stub
            // reports an applet as active only while it is started.
            public boolean isActive()
            {
                return true;
            }

            public URL getDocumentBase()
            {
                return page;
            }

            public URL getCodeBase()
            {
                return codeBase;
            }

            public String getParameter(String name)
            {
                return params.get(name.toLowerCase());
            }

            public AppletContext getAppletContext()
            {
                return AppletHost.this;
            }

            // Resize requests are ignored here, whereas a browser resizes the applet.
            public void appletResize(int width, int height)
            {
            }
        });
        Frame frame = new Frame(code + " - " + page);
        frame.add(applet);
        applet.setSize(width, height);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
        applets.add(applet);
        frames.add(frame);
        applet.init();
        frame.pack();
        frame.setSize(frame.getInsets().left + frame.getInsets().right + width,
                      frame.getInsets().top + frame.getInsets().bottom + height);
        frame.setVisible(true);
        applet.validate();
        applet.start();
    }

    /** Leaves the page: each applet is stopped and destroyed, and its window closed. */
    public void close()
    {
        for (int i = 0; i < applets.size(); i++) {
            applets.get(i).stop();
            applets.get(i).destroy();
            frames.get(i).dispose();
        }
        applets.clear();
        frames.clear();
    }

    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public AudioClip getAudioClip(URL url)
    {
        // Sound clips and lookup by name both give null in this stub, whereas a browser returns
        // the clip or the applet of that name on the page.
        return null;
    }

    public Applet getApplet(String name)
    {
        return null;
    }

    public Enumeration<Applet> getApplets()
    {
        return Collections.enumeration(applets);
    }

    public void showDocument(URL url)
    {
        showDocument(url, "_self");
    }

    public void showDocument(URL url, String target)
    {
        // Only prints the request, whereas a browser loads the URL in the target frame.
        System.out.println("showDocument: " + url + " (" + target + ")");
    }

    public void showStatus(String status)
    {
        // Printed instead of being shown in a status bar.
        System.out.println("showStatus: " + status);
    }

    /**
     * Streams are not kept: setStream drops them and getStream gives null, unlike a browser's
     * context.
     */
    public void setStream(String key, InputStream stream) throws IOException
    {
    }

    public InputStream getStream(String key)
    {
        return null;
    }

    public Iterator<String> getStreamKeys()
    {
        return Collections.emptyIterator();
    }

    public static void main(String[] args) throws Exception
    {
        AppletHost host = new AppletHost(new URL(args[0]));
        for (Frame frame : host.frames) {
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e)
                {
                    System.exit(0);
                }
            });
        }
    }
}
