/*
 * Stand-in for the app's servers (dict.example and app-server.example), which can't be reached
 * here: a small HTTP server on 127.0.0.1 that answers the app's requests from the files beside it.
 * It builds each answer on request: the language archive from the given lan.json, the last
 * update time from its data file's modification time, and dict_db, a SQLite file with the DAOs'
 * tables, from the rows of its data file. Used by the tests and by AppStart.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {
    private static final String[] TABLES = {
            "CREATE TABLE DICTIONARY_WORD_BEAN (\"_id\" INTEGER PRIMARY KEY, \"CN_WORDS\" TEXT,"
                    + " \"CN_WORDS_SORT\" INTEGER NOT NULL, \"EN_WORDS\" TEXT, \"TIB_DESCRIP\" TEXT,"
                    + " \"TIB_WORDS\" TEXT, \"TIB_WORDS_SORT\" INTEGER NOT NULL, \"UPDATE_TIME\" TEXT,"
                    + " \"TIB_DESCRIP_HTML\" TEXT, \"TIB_WORDS_TYPE\" TEXT)",
            "CREATE TABLE DICTIONARY_APPENDIX_BEAN (\"_id\" INTEGER PRIMARY KEY, \"CNNAME\" TEXT,"
                    + " \"ENNAME\" TEXT, \"TIBNAME\" TEXT, \"IMGURL\" TEXT, \"DISPLAYSORT\" TEXT,"
                    + " \"UPDATE_TIME\" TEXT)"};

    private final HttpServer server;
    private final Path dir;
    private final Path lanJson;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String copyFlag = "0";
    private final Map<String, HttpHandler> answers = new ConcurrentHashMap<>();

    /**
     * @param port    0 for a free one
     * @param dir     holds data.json (the rows of dict_db) and upload/ (the appendix images)
     * @param lanJson the language table served as /upload/lan.zip
     */
    public StandInServer(int port, Path dir, Path lanJson) throws IOException {
        this.dir = dir;
        this.lanJson = lanJson;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The copy_flag sent with the language answer. */
    public void setCopyFlag(String copyFlag) {
        this.copyFlag = copyFlag;
    }

    /**
     * From now on answers path with body under a Content-Length of length; a length above the
     * body's breaks the connection after the body, as a dropped download does, and a null body
     * breaks it before any answer.
     */
    public void answer(String path, byte[] body, int length) {
        answers.put(path, exchange -> {
            if (body == null) {
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** Paths requested so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last_date that getLastUpdateTime answers. */
    public String lastDate() throws IOException {
        Date modified = new Date(Files.getLastModifiedTime(dir.resolve("data.json")).toMillis());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modified);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        HttpHandler given = answers.get(path);
        if (given != null) {
            given.handle(exchange);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            switch (path) {
                case "/api/words-list!getLanguageJson":
                    data.put("data", url() + "/upload/lan.zip");
                    data.put("copy_flag", copyFlag);
                    break;
                case "/upload/lan.zip":
                    send(exchange, 200, zip("lan.json", Files.readAllBytes(lanJson)));
                    return;
                case "/api/words-list!getLastUpdateTime":
                    data.put("last_date", lastDate());
                    break;
                case "/api/words-list!getSQLiteData":
                    data.put("data", "/upload/dict_db.zip");
                    break;
                case "/upload/dict_db.zip":
                    send(exchange, 200, zip("dict_db", buildDictDb()));
                    return;
                default:
                    Path file = dir.resolve(path.substring(1)).normalize();
                    if (path.startsWith("/upload/") && file.startsWith(dir.resolve("upload")) && Files.isRegularFile(file)) {
                        send(exchange, 200, Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                    }
                    return;
            }
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            error.put("code", 1);
            error.put("data", String.valueOf(e));
            send(exchange, 200, error.toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("data", data);
        send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** dict_db from data.json: each key of it names a table, each row's keys name its columns. */
    private byte[] buildDictDb() throws Exception {
        JSONObject rows = JSONObject.parseObject(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8));
        Path db = Files.createTempFile("dict_db", ".sqlite");
        Files.delete(db);
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            try (Statement statement = connection.createStatement()) {
                for (String table : TABLES) {
                    statement.execute(table);
                }
            }
            for (String table : rows.keySet()) {
                for (Object item : rows.getJSONArray(table)) {
                    List<String> columns = new ArrayList<>(((JSONObject) item).keySet());
                    String sql = "INSERT INTO " + table + " (\"" + String.join("\", \"", columns) + "\") VALUES ("
                            + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
                    try (PreparedStatement insert = connection.prepareStatement(sql)) {
                        for (int i = 0; i < columns.size(); i++) {
                            insert.setObject(i + 1, ((JSONObject) item).get(columns.get(i)));
                        }
                        insert.executeUpdate();
                    }
                }
            }
        }
        try {
            return Files.readAllBytes(db);
        } finally {
            Files.delete(db);
        }
    }

    /** An archive of one entry, as the app's archives are. */
    public static byte[] zip(String entryName, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
