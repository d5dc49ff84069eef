/*
 * Stand-in for the content server that the online browser reads (App_Manager), which cannot be
 * reached here. It answers on loopback from a folder of sample data, where each sub-folder is a
 * category: its cover.png is the category's thumbnail and its other pictures are its images.
 *   index.php/getCategory      [{id, title, thumbURL}], ids counting from 1 in name order
 *   index.php/getImage/<id>    [{thumbURL, imgURL}] of that category
 *   uploads/category/<file>, uploads/image/<file>    the pictures themselves
 * Start it with: java stubs/server/ContentServer.java [port] [folder]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer {
    public static final String ROOT = "/App_Manager/";

    File m_folder;
    HttpServer m_server;

    public ContentServer(File folder, int nPort) throws IOException {
        m_folder = folder.getCanonicalFile();
        m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        m_server.createContext(ROOT, this::handle);
        m_server.start();
    }

    public int getPort() {
        return m_server.getAddress().getPort();
    }

    public void stop() {
        m_server.stop(0);
    }

    static File[] sorted(File[] files) {
        Arrays.sort(files);
        return files;
    }

    String categories() {
        StringBuilder json = new StringBuilder("[");
        File[] folders = sorted(m_folder.listFiles(File::isDirectory));
        for (int i = 0; i < folders.length; i++) {
            String strName = folders[i].getName();
            json.append(i == 0 ? "" : ",").append(String.format("{\"id\":%d,\"title\":\"%s\",\"thumbURL\":\"%s/cover.png\"}", i + 1, strName, strName));
        }
        return json.append("]").toString();
    }

    String images(int nID) {
        File[] folders = sorted(m_folder.listFiles(File::isDirectory));
        if (nID < 1 || nID > folders.length)
            return null;
        StringBuilder json = new StringBuilder("[");
        for (File picture : sorted(folders[nID - 1].listFiles((dir, name) -> !name.equals("cover.png")))) {
            String strPath = folders[nID - 1].getName() + "/" + picture.getName();
            json.append(json.length() == 1 ? "" : ",").append(String.format("{\"thumbURL\":\"%s\",\"imgURL\":\"%s\"}", strPath, strPath));
        }
        return json.append("]").toString();
    }

    /**
     * A picture inside the data folder, or null for anything else.
     */
    File picture(String strPath) throws IOException {
        File file = new File(m_folder, strPath).getCanonicalFile();
        return file.isFile() && file.getPath().startsWith(m_folder.getPath() + File.separator) ? file : null;
    }

    void handle(HttpExchange exchange) throws IOException {
        String strPath = exchange.getRequestURI().getPath().substring(ROOT.length());
        byte[] body = null;
        String strType = "application/json";
        if (strPath.equals("index.php/getCategory")) {
            body = categories().getBytes(StandardCharsets.UTF_8);
        } else if (strPath.matches("index\\.php/getImage/\\d{1,9}")) {
            String strJson = images(Integer.parseInt(strPath.substring(strPath.lastIndexOf('/') + 1)));
            body = strJson == null ? null : strJson.getBytes(StandardCharsets.UTF_8);
        } else if (strPath.startsWith("uploads/category/") || strPath.startsWith("uploads/image/")) {
            File file = picture(strPath.substring(strPath.indexOf('/', "uploads/".length()) + 1));
            body = file == null ? null : Files.readAllBytes(file.toPath());
            strType = "image/png";
        }

        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", strType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int nPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer server = new ContentServer(new File(args.length > 1 ? args[1] : "stubs/content"), nPort);
        System.out.println("Content server: http://127.0.0.1:" + server.getPort() + ROOT);
    }
}
