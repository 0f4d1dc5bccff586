// Stand-in for the app's recipe server and video server (not the real services): a small local
// HTTP server on 127.0.0.1 that answers from its own data file recipes.json beside this class.
package recipeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RecipeServer {

    private HttpServer mServer = null;
    private JsonObject mData = null;
    private Gson mGson = new GsonBuilder().serializeNulls().create();

    public static RecipeServer start() {
        try {
            RecipeServer server = new RecipeServer();
            server.mData = JsonParser.parseReader(new InputStreamReader(
                    RecipeServer.class.getResourceAsStream("recipes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            server.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.mServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // 参数：查询串 + 表单体
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = null;
        if (path.equals("/public/getContentsBySubClassid.shtml")) {
            answer = contents(params.getOrDefault("id", ""), Integer.parseInt(params.getOrDefault("page", "0")));
        } else if (path.equals("/public/searchRecipe.shtml")) {
            answer = search(params.getOrDefault("queryString", ""), Integer.parseInt(params.getOrDefault("begin", "0")));
        } else if (path.equals("/public/getRecipeListByIds.shtml")) {
            answer = byIds(params.getOrDefault("ids", ""));
        } else if (path.equals("/api/v3/videos")) {
            answer = videos(params.getOrDefault("categoryName", ""),
                    Integer.parseInt(params.getOrDefault("start", "0")), Integer.parseInt(params.getOrDefault("num", "10")));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // 分类下的菜品，每页 10 个
    private JsonObject contents(String id, int page) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : mData.getAsJsonArray("recipes")) {
            JsonObject recipe = e.getAsJsonObject();
            if (recipe.get("subclassid").getAsString().equals(id)) {
                if (index >= page * 10 && index < page * 10 + 10) {
                    JsonObject bean = pick(recipe, "id", "name", "imageid", "description", "authorname", "authorimageid");
                    bean.addProperty("hasVideo", hasVideo(recipe));
                    list.add(bean);
                }
                index++;
            }
        }
        JsonElement name = mData.getAsJsonObject("classes").get(id);
        return envelope(name == null ? "" : name.getAsString(), list);
    }

    private JsonObject search(String queryString, int begin) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : mData.getAsJsonArray("recipes")) {
            JsonObject recipe = e.getAsJsonObject();
            if (recipe.get("name").getAsString().contains(queryString)
                    || recipe.get("description").getAsString().contains(queryString)) {
                if (index >= begin) {
                    list.add(pick(recipe, "id", "name", "imageid", "authorname"));
                }
                index++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", "200");
        answer.add("contentList", list);
        return answer;
    }

    // 按 id 顺序给出完整菜谱
    private JsonObject byIds(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            for (JsonElement e : mData.getAsJsonArray("recipes")) {
                JsonObject recipe = e.getAsJsonObject();
                if (recipe.get("id").getAsString().equals(id.trim())) {
                    JsonObject info = recipe.deepCopy();
                    info.remove("subclassid");
                    info.addProperty("hasVideo", hasVideo(recipe));
                    list.add(info);
                }
            }
        }
        return envelope("", list);
    }

    private JsonObject videos(String categoryName, int start, int num) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : mData.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (video.get("categoryName").getAsString().equals(categoryName)) {
                if (index >= start && list.size() < num) {
                    JsonObject item = new JsonObject();
                    item.add("data", video.get("data"));
                    list.add(item);
                }
                index++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("itemList", list);
        return answer;
    }

    // 只取列表需要的字段
    private static JsonObject pick(JsonObject recipe, String... keys) {
        JsonObject bean = new JsonObject();
        for (String key : keys) {
            bean.add(key, recipe.get(key));
        }
        return bean;
    }

    private static String hasVideo(JsonObject recipe) {
        return recipe.get("video").isJsonNull() ? "0" : "1";
    }

    private static JsonObject envelope(String name, JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", "200");
        answer.addProperty("name", name);
        answer.addProperty("message", "");
        answer.add("list", list);
        return answer;
    }
}
