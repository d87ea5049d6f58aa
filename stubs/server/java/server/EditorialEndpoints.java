// Stand-in for the content server's editorial answers (com.jalvera module): the editorial category and its sub-categories from data "editorials", and host_word_translate's word translation from "editorial_words".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The article names the app's own categories use too answer here only for the editorial category
 * (editorial_cat_id), the categories below it and the editorials' ids; any other request goes to
 * the answer registered under that name before this table.
 */
class EditorialEndpoints extends Endpoints {

    /** Editorials (or ids) per page. */
    static final int PAGE = 5;

    EditorialEndpoints(JsonObject content) {
        super(content);
    }

    void addTo(Map<String, ContentServer.Endpoint> table, Map<String, ContentServer.Endpoint> rawTable) {
        share(table, "get-previous-content-by-cat-id", this::previousContent);
        share(table, "get-content-and-subcat-ids-by-cat-id", this::contentIds);
        share(table, "get-content-by-product-ids-array", this::contentByIds);
        share(table, "get-content-by-id-old-format", this::contentById);
        share(rawTable, "translate", this::translate);
    }

    /** The editorial answer first; where it has none (null), the answer registered before it. */
    private static void share(Map<String, ContentServer.Endpoint> table, String name, ContentServer.Endpoint editorial) {
        ContentServer.Endpoint other = table.get(name);
        table.put(name, request -> {
            JsonElement answer = editorial.answer(request);
            return answer != null || other == null ? answer : other.answer(request);
        });
    }

    /** id: an editorial category; max_content_id: one page of its editorials below that id, newest first. */
    private JsonElement previousContent(ContentServer.Request request) {
        return page(request, false);
    }

    /** id, max_content_id: as above, each editorial as id and category_id. */
    private JsonElement contentIds(ContentServer.Request request) {
        return page(request, true);
    }

    private JsonElement page(ContentServer.Request request, boolean idsOnly) {
        int catId = request.intParam("id", -1);
        if (!withDescendants(content.get("editorial_cat_id").getAsInt()).contains(catId)) return null;
        Set<Integer> catIds = withDescendants(catId);
        int max = request.intParam("max_content_id", Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (JsonObject editorial : newestFirst()) {
            if (page.size() < PAGE && catIds.contains(editorial.get("category_id").getAsInt())
                    && editorial.get("id").getAsInt() < max) {
                page.add(idsOnly ? pick(editorial, "id", "category_id") : editorial);
            }
        }
        return page;
    }

    /** id_array: "[id,id,…]"; the editorials among them, newest first. */
    private JsonElement contentByIds(ContentServer.Request request) {
        String array = request.param("id_array");
        if (array == null) return null;
        Set<Integer> ids = new HashSet<>();
        for (String id : array.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (id.matches("\\d+")) ids.add(Integer.parseInt(id));
        }
        JsonArray list = new JsonArray();
        for (JsonObject editorial : newestFirst()) {
            if (ids.contains(editorial.get("id").getAsInt())) list.add(editorial);
        }
        return list.size() == 0 ? null : list;
    }

    /** id: one editorial. */
    private JsonElement contentById(ContentServer.Request request) {
        int id = request.intParam("id", -1);
        for (JsonObject editorial : newestFirst()) {
            if (editorial.get("id").getAsInt() == id) return editorial;
        }
        return null;
    }

    /**
     * text: a word; lang: "en-hi" or "hi-en". Answered as the translation service does,
     * {"code":200,"lang":…,"text":[meaning]}; an unknown word has no answer.
     */
    private JsonElement translate(ContentServer.Request request) {
        String text = request.param("text");
        String[] pair = String.valueOf(request.param("lang")).split("-");
        if (text == null || pair.length != 2) return null;
        for (JsonObject word : objects(content.getAsJsonArray("editorial_words"))) {
            if (word.has(pair[0]) && word.has(pair[1]) && word.get(pair[0]).getAsString().equalsIgnoreCase(text)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("lang", request.param("lang"));
                JsonArray meaning = new JsonArray();
                meaning.add(word.get(pair[1]));
                answer.add("text", meaning);
                return answer;
            }
        }
        return null;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = objects(content.getAsJsonArray("editorials"));
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }
}
