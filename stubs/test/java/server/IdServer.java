package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account SDK's server, which is a game's server and can't be had: an HTTP server
 * on this machine's loopback address, on a port the system picks, that answers each path with the
 * status and body a test gives it (404 and no body for any other path; an empty inventory for the
 * shop's items.list until a test gives one) and records each request as "METHOD path token body".
 */
public final class IdServer implements AutoCloseable
{
  private final HttpServer http;
  private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

  public IdServer() throws IOException
  {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", this::handle);
    http.start();
    answer("/api/inventory/v1/items.list", 200, "{}");
  }

  /** The base URL to give the game's configuration. */
  public String url()
  {
    return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
  }

  public IdServer answer(String path, int status, String json)
  {
    return answer(path, status, json.getBytes(StandardCharsets.UTF_8), "application/json");
  }

  public IdServer answer(String path, int status, byte[] body, String contentType)
  {
    answers.put(path, new Object[] {status, body, contentType});
    return this;
  }

  private void handle(HttpExchange exchange) throws IOException
  {
    String path = exchange.getRequestURI().getRawPath();
    try (InputStream in = exchange.getRequestBody())
    {
      String token = exchange.getRequestHeaders().getFirst("Authorization");
      requests.add(exchange.getRequestMethod() + " " + path + " " + token + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
    Object[] answer = answers.get(path);
    if (answer == null)
    {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    byte[] body = (byte[]) answer[1];
    exchange.getResponseHeaders().set("Content-Type", (String) answer[2]);
    exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(body);
    }
  }

  @Override
  public void close()
  {
    http.stop(0);
  }
}
