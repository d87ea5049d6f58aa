// Stand-in for the content server's word, quote, tip and word-power endpoints: answers computed from the data's "articles" rows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entries of a category in the form the app's CommonModel parses, newest (highest id) first, a
 * page at a time. The Rx client's paths answer plain JSON arrays, the ConfigManager paths the
 * wrapped answer (a failure when nothing matches).
 */
class WordEndpoints extends Endpoints {

    static final int PAGE = 10;

    WordEndpoints(JsonObject content) {
        super(content);
    }

    void register(ContentServer server) {
        server.rawEndpoint("get-content-by-ids", this::contentByIds);
        server.rawEndpoint("get-latest-content-by-cat-id", request -> page(request, "id", true));
        server.rawEndpoint("get-latest-content-by-cat-name", request -> page(request, "id", true));
        server.rawEndpoint("get-next-content-by-cat-id", request -> page(request, "id", false));
        server.endpoint("get-latest-content-by-cat-id-v2", request -> orNull(page(request, "id", true)));
        server.endpoint("get-content-of-word-power-section-by-cat-name", request -> orNull(page(request, "catid", true)));
        server.endpoint("get-content-id-and-subcat-ids-by-cat-id", this::idsBelow);
    }

    /** ids: "[3, 7]" (any list of numbers): those entries. */
    private JsonElement contentByIds(ContentServer.Request request) {
        Set<Integer> ids = new HashSet<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(String.valueOf(request.param("ids")));
        while (matcher.find()) ids.add(Integer.parseInt(matcher.group()));
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries(-1, null)) {
            if (ids.contains(entry.get("id").getAsInt())) list.add(model(entry));
        }
        return list;
    }

    /**
     * catParam: the category; catname: only entries of that title (all when empty);
     * max_content_id: only newer entries (latest) or older ones (next), no bound when 0.
     */
    private JsonArray page(ContentServer.Request request, String catParam, boolean latest) {
        int max = request.intParam("max_content_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries(request.intParam(catParam, -1), request.param("catname"))) {
            int id = entry.get("id").getAsInt();
            if (list.size() < PAGE && (max == 0 || (latest ? id > max : id < max))) list.add(model(entry));
        }
        return list;
    }

    /** id: the category; max_content_id: [{id, category_id}] of its entries below it (all when 0). */
    private JsonElement idsBelow(ContentServer.Request request) {
        int max = request.intParam("max_content_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries(request.intParam("id", -1), null)) {
            if (max == 0 || entry.get("id").getAsInt() < max) list.add(pick(entry, "id", "category_id"));
        }
        return orNull(list);
    }

    /** The entries of catId and below (all when -1), titled title unless null, newest first. */
    private List<JsonObject> entries(int catId, String title) {
        Set<Integer> catIds = catId == -1 ? null : withDescendants(catId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : objects(content.getAsJsonArray("articles"))) {
            if ((catIds == null || catIds.contains(article.get("category_id").getAsInt()))
                    && (title == null || article.has("title") && title.equalsIgnoreCase(article.get("title").getAsString()))) {
                list.add(article);
            }
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    private static JsonObject model(JsonObject entry) {
        return pick(entry, "id", "category_id", "title", "description", "option_question", "option_a", "option_b", "option_c", "updated_at");
    }

    private static JsonArray orNull(JsonArray list) {
        return list.size() == 0 ? null : list;
    }
}
