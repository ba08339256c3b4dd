/*
 * Stand-in for the MBI log upload server (http://upload.example:81/AppServer/UploadFileServlet, not available
 * here). It takes the multipart POST SendThread sends, keeps its file parts in a folder and answers
 * {"success":true}. The folder is -Dupload.dir, or else a new temporary folder per start.
 * The tests start it with start(port), on port 81 as SendThread's URL names.
 */
package upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final File dir;
    /** the text fields of the uploads, e.g. project=MBI001 */
    public final Map<String, String> fields = new ConcurrentHashMap<>();

    private UploadServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/AppServer/UploadFileServlet", this::upload);
        server.start();
    }

    public static UploadServer start(int port) throws IOException {
        String dir = System.getProperty("upload.dir");
        File folder = dir != null ? new File(dir) : Files.createTempDirectory("mbi-uploads").toFile();
        folder.mkdirs();
        return new UploadServer(port, folder);
    }

    public void stop() {
        server.stop(0);
    }

    /** the folder the received files are kept in */
    public File dir() {
        return dir;
    }

    /** the files received so far */
    public List<File> received() {
        File[] files = dir.listFiles();
        return files == null ? List.of() : Arrays.asList(files);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        boolean ok = "POST".equals(ex.getRequestMethod()) && b >= 0;
        if (ok) {
            byte[] boundary = ("--" + type.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int partStart = start + boundary.length + 2;
                int next = indexOf(body, boundary, partStart);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher file = FILENAME.matcher(head);
                Matcher name = NAME.matcher(head);
                if (file.find()) {
                    Files.write(new File(dir, new File(file.group(1)).getName()).toPath(), data);
                } else if (name.find()) {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }
        byte[] reply = ("{\"success\":" + ok + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(ok ? 200 : 400, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
