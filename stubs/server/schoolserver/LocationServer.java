/* Stand-in for the watches' location server: the socket that the baby-location screens open on the
 * port of the setting lovebaby.location_port (LoveBabyConfig.LOCATION_PORT, default 8766). A request
 * is an int length, that many bytes of JSON ({"cmd":..,"terminalid":..,"userkey":..}) and a newline;
 * each answer is an int length and that many bytes of JSON, from the positions the watches reported
 * (collection "watchLocation": terminalid, googleLat, googleLng in millionths of a degree, datetime
 * yyyyMMddHHmmss, battery):
 *   location        {"result":[the terminal's positions, newest first]}
 *   locationactive  {"result":{"content":the newest position}}
 *   locus           {"result":[positions from begintime to endtime, oldest first]} */
package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class LocationServer extends Thread {

    private final SchoolServer server;

    LocationServer(SchoolServer server) {
        super("location-server");
        this.server = server;
        setDaemon(true);
    }

    static int port() {
        return Integer.parseInt(System.getProperty("lovebaby.location_port", "8766"));
    }

    @Override
    public void run() {
        try (ServerSocket listener = new ServerSocket(port(), 50, InetAddress.getByName("localhost"))) {
            while (true) {
                Socket socket = listener.accept();
                Thread client = new Thread(() -> serve(socket), "location-client");
                client.setDaemon(true);
                client.start();
            }
        } catch (IOException e) {
            System.out.println("location server not started on " + port() + ": " + e);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                in.read(); // the newline after each request
                byte[] reply = answer(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()).toString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException endOfStream) {
            // the screen closed its socket
        }
    }

    JsonObject answer(JsonObject req) {
        String cmd = SchoolServer.str(req, "cmd");
        String begin = SchoolServer.str(req, "begintime");
        String end = SchoolServer.str(req, "endtime");
        List<JsonObject> found = new ArrayList<>();
        synchronized (server) {
            for (JsonObject p : server.records("watchLocation")) {
                String time = SchoolServer.str(p, "datetime");
                if (Objects.equals(p.get("terminalid"), req.get("terminalid")) && (!"locus".equals(cmd)
                        || time.compareTo(begin) >= 0 && time.compareTo(end) <= 0)) {
                    JsonObject copy = p.deepCopy();
                    copy.addProperty("dateTime", time);
                    found.add(copy);
                }
            }
        }
        found.sort(SchoolServer.order("locus".equals(cmd) ? "datetime" : "-datetime"));
        JsonObject reply = new JsonObject();
        if ("locationactive".equals(cmd)) {
            JsonObject result = new JsonObject();
            if (!found.isEmpty()) {
                result.add("content", found.get(0));
            }
            reply.add("result", result);
        } else {
            reply.add("result", SchoolServer.array(found));
        }
        return reply;
    }
}
