// Stand-ins for the translation and text-detection services, which are outside services that
// can't be reached here. Both listen on this machine only, on the ports of the addresses that
// remote_config.properties gives the app. Started by the tests that need them and by Start.
//  - Translation: answers TextTranslateAsync's request in the shape it parses,
//    [[[translation, text]], null, source code], translating word by word through glossary.tsv:
//    a word found in any column becomes the target language's word; other words stay as they are.
//  - Text detection: runs Debian's tesseract on the posted image and answers each word with its
//    box, [{"description": word, "boundingPoly": {"vertices": [{"x", "y"} x 4]}}].
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServers {
    private interface Service {
        String answer(HttpExchange exchange) throws Exception;
    }

    public static synchronized void start() throws IOException {
        // Robolectric loads this class anew in each of its sandboxes: the mark is JVM-wide.
        if (System.getProperty("stub.servers.started") != null) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = StubServers.class.getResourceAsStream("/remote_config.properties")) {
            settings.load(in);
        }
        serve(settings.getProperty("TRANSLATE_GOOGLE"), StubServers::translate);
        serve(settings.getProperty("TEXT_DETECT"), StubServers::detect);
        System.setProperty("stub.servers.started", "true");
    }

    private static void serve(String address, Service service) throws IOException {
        URI uri = URI.create(address);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            int status = 200;
            byte[] body;
            try {
                body = service.answer(exchange).getBytes(UTF_8);
            } catch (Exception e) {
                status = 500;
                body = e.toString().getBytes(UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    static String translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServers.class.getResourceAsStream("/glossary.tsv"), UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                rows.add(line.split("\t"));
            }
        }
        int target = Arrays.asList(rows.get(0)).indexOf(query.get("tl"));
        if (target < 0) {
            throw new IOException("unknown target language " + query.get("tl"));
        }
        String text = query.get("q");
        Matcher words = Pattern.compile("[\\p{L}']+").matcher(text);
        StringBuffer result = new StringBuffer();
        while (words.find()) {
            String word = words.group();
            for (String[] row : rows.subList(1, rows.size())) {
                if (Arrays.asList(row).contains(word.toLowerCase(Locale.ROOT))) {
                    word = row[target];
                    break;
                }
            }
            words.appendReplacement(result, Matcher.quoteReplacement(word));
        }
        words.appendTail(result);
        return new Gson().toJson(Arrays.asList(List.of(List.of(result.toString(), text)), null, query.get("sl")));
    }

    static String detect(HttpExchange exchange) throws Exception {
        Path image = Files.createTempFile("detect", ".img");
        try {
            Files.copy(exchange.getRequestBody(), image, StandardCopyOption.REPLACE_EXISTING);
            Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(tesseract.getInputStream().readAllBytes(), UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            List<Object> words = new ArrayList<>();
            for (String line : tsv.split("\n")) {
                // Level 5 is a word: left, top, width and height in columns 6 to 9, its text in 11.
                String[] column = line.split("\t");
                if (column.length == 12 && column[0].equals("5") && !column[11].isBlank()) {
                    int left = Integer.parseInt(column[6]);
                    int top = Integer.parseInt(column[7]);
                    int right = left + Integer.parseInt(column[8]);
                    int bottom = top + Integer.parseInt(column[9]);
                    words.add(Map.of("description", column[11].trim(), "boundingPoly", Map.of("vertices", List.of(
                            vertex(left, top), vertex(right, top), vertex(right, bottom), vertex(left, bottom)))));
                }
            }
            return new Gson().toJson(words);
        } finally {
            Files.delete(image);
        }
    }

    private static Map<String, Integer> vertex(int x, int y) {
        return Map.of("x", x, "y", y);
    }
}
