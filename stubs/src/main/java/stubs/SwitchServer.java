/*
 * Stand-in for the web server of the switch, nothing more. It listens on
 * 127.0.0.1 at the port it is given and serves a folder: a file by its path,
 * and for each request listed in the folder's replies file (replies.txt) the
 * replies listed there, in their order, the last one repeating.
 *
 * In replies.txt a reply is a line "> " followed by the request as the
 * applet sends it (path from the root, then ?query if any), then the lines
 * of the reply up to the next "> " line.
 *
 * Usage: java stubs.SwitchServer PORT FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchServer implements HttpHandler
{
    private final File folder;
    private final Map<String, List<String>> replies = new HashMap<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final HttpServer server;

    public SwitchServer(int port, File folder) throws IOException
    {
        this.folder = folder;
        File file = new File(folder, "replies.txt");
        if (file.exists()) {
            String request = null;
            StringBuilder reply = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("> ")) {
                    addReply(request, reply);
                    request = line.substring(2).trim();
                    reply = new StringBuilder();
                }
                else if (reply != null) {
                    reply.append(line).append('\n');
                }
            }
            addReply(request, reply);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    private void addReply(String request, StringBuilder reply)
    {
        if (request != null)
            replies.computeIfAbsent(request, k -> new ArrayList<>()).add(reply.toString());
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String request = query == null ? path : path + "?" + query;
        byte[] body = null;
        String type = "text/plain";
        synchronized (this) {
            List<String> list = replies.get(request);
            if (list != null) {
                int index = served.getOrDefault(request, 0);
                served.put(request, Math.min(index + 1, list.size() - 1));
                body = list.get(index).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            File file = new File(folder, URLDecoder.decode(path, StandardCharsets.UTF_8));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                String probed = Files.probeContentType(file.toPath());
                if (probed != null)
                    type = probed;
            }
        }
        System.out.println("switch: " + request + (body == null ? " (not found)" : ""));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        }
        else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException
    {
        SwitchServer server = new SwitchServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Switch stand-in serving " + args[1] + " on http://127.0.0.1:" + server.getPort() + "/");
    }
}
