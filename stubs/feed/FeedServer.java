/*
 * Feed replacement: a stand-in for the school's feed server, the media search, the sign-in and
 * subscription services and the Parse server, on the JDK's own HTTP server. It serves the files
 * under a data folder and computes the dynamic answers from that data. The subscription check is a
 * billing stand-in and always answers unpaid.
 *
 * On its own: java stubs/feed/FeedServer.java stubs/data 8090
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer
{
	private static final DateTimeFormatter PARSE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	private final Path m_data;
	private final HttpServer m_server;
	// Parse installations by objectId: their fields as JSON keys and values.
	private final Map<String, Map<String, String>> m_installations = new ConcurrentHashMap<>();

	public FeedServer(String dataFolder, int port) throws IOException
	{
		m_data = Paths.get(dataFolder);
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		m_server.createContext("/", this::handle);
		m_server.setExecutor(Executors.newCachedThreadPool());
		m_server.start();
	}

	public static void main(String[] args) throws IOException
	{
		FeedServer server = new FeedServer(args.length > 0 ? args[0] : "stubs/data", args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("Feed server at " + server.getUrl());
	}

	public String getUrl()
	{
		return "http://localhost:" + m_server.getAddress().getPort();
	}

	public void stop()
	{
		m_server.stop(0);
	}

	public Map<String, Map<String, String>> getInstallations()
	{
		return m_installations;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

		if (path.startsWith("/search_media"))
		{
			reply(exchange, 200, searchMedia(query));
		}
		else if (path.startsWith("/ajax_login"))
		{
			reply(exchange, 200, login(query));
		}
		else if (path.startsWith("/ajax_psp"))
		{
			reply(exchange, 200, "{\"subscription\":\"N\",\"psp_info\":\"\",\"session_error\":\"\"}");
		}
		else if (path.startsWith("/parse/classes/_Installation"))
		{
			saveInstallation(exchange, path);
		}
		else
		{
			Path file = m_data.resolve(path.substring(1));
			boolean found = Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : new byte[0];

			// Links in the data name this server as ${feed}.
			if (file.toString().matches(".*\\.(xml|json)"))
			{
				body = new String(body, StandardCharsets.UTF_8).replace("${feed}", getUrl()).getBytes(StandardCharsets.UTF_8);
			}

			String type = Files.probeContentType(file);
			exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}

	/**
	 * The school's media, one JSON object a line in media/{school}.jsonl: those of one sport as a
	 * page of rows, or the one with a media_id.
	 */
	private String searchMedia(Map<String, String> query) throws IOException
	{
		String school = query.get("school");
		Path file = m_data.resolve("media/" + school + ".jsonl");
		List<String> media = Files.isRegularFile(file) ? Files.readAllLines(file) : new ArrayList<>();

		if (query.containsKey("media_id"))
		{
			for (String line : media)
			{
				if (query.get("media_id").equals(field(line, "media_id"))) return "{\"media\":" + line + "}";
			}

			return "{}";
		}

		List<String> rows = new ArrayList<>();

		for (String line : media)
		{
			if (!line.isBlank() && field(line, "sport").equals(query.get("sport"))) rows.add(line);
		}

		return "{\"rows\":[" + String.join(",", rows) + "],\"page_num\":1,\"total_pages\":1,\"total_records\":" + rows.size() + ",\"school\":\"" + school + "\"}";
	}

	/**
	 * Users are in users.properties as email=password,name.
	 */
	private String login(Map<String, String> query) throws IOException
	{
		Properties users = new Properties();

		try (InputStream in = Files.newInputStream(m_data.resolve("users.properties")))
		{
			users.load(in);
		}

		String[] user = users.getProperty(String.valueOf(query.get("email")), "").split(",", 2);

		if (user.length == 2 && user[0].equals(query.get("password")))
		{
			return "{\"success_flag\":\"true\",\"cookie\":\"" + UUID.randomUUID() + "\",\"name\":\"" + user[1] + "\"}";
		}

		return "{\"success_flag\":\"false\",\"message\":\"No Matching Email Found\",\"status\":\"Status: ERROR; login failed\",\"error_code\":\"1001\"}";
	}

	/**
	 * POST creates an installation, PUT to /{objectId} updates its fields; both keep the fields sent.
	 */
	private void saveInstallation(HttpExchange exchange, String path) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String now = ZonedDateTime.now(ZoneOffset.UTC).format(PARSE_DATE);
		String[] parts = path.split("/");

		if (parts.length == 4)
		{
			String objectId = UUID.randomUUID().toString().substring(0, 10);
			// Each field is stored as its raw JSON text with no schema or type checks, unlike
			// Parse Server, which checks fields against the class schema and keeps typed values.
			m_installations.put(objectId, fields(body));
			reply(exchange, 201, "{\"objectId\":\"" + objectId + "\",\"createdAt\":\"" + now + "\"}");
		}
		else
		{
			// A PUT to an objectId that was never created adds it here, unlike Parse Server, which
			// answers such an update with an object-not-found error.
			m_installations.computeIfAbsent(parts[4], id -> new ConcurrentHashMap<>()).putAll(fields(body));
			reply(exchange, 200, "{\"updatedAt\":\"" + now + "\"}");
		}
	}

	/**
	 * The top-level keys of a JSON object, each with its value as JSON text.
	 */
	static Map<String, String> fields(String json)
	{
		Map<String, String> fields = new LinkedHashMap<>();
		int depth = 0;
		int start = 0;
		String key = null;

		for (int i = 0; i < json.length(); i++)
		{
			char c = json.charAt(i);

			if (c == '"')
			{
				while (json.charAt(++i) != '"') if (json.charAt(i) == '\\') i++;
				continue;
			}

			if (c == '{' || c == '[') depth++;
			if (c == '}' || c == ']') depth--;

			if (depth == 1 && c == '{')
			{
				start = i + 1;
			}
			else if (depth == 1 && c == ':')
			{
				key = json.substring(start, i).trim().replace("\"", "");
				start = i + 1;
			}
			else if (key != null && (depth == 0 || depth == 1 && c == ','))
			{
				fields.put(key, json.substring(start, i).trim());
				key = null;
				start = i + 1;
			}
		}

		return fields;
	}

	private static String field(String json, String name)
	{
		Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return matcher.find() ? matcher.group(1) : "";
	}

	private static Map<String, String> parseQuery(String rawQuery)
	{
		Map<String, String> query = new LinkedHashMap<>();

		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
		{
			String[] keyValue = pair.split("=", 2);
			query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}

		return query;
	}

	private void reply(HttpExchange exchange, int status, String json) throws IOException
	{
		byte[] body = json.replace("${feed}", getUrl()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);

		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
