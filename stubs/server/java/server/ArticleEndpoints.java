// Stand-in for the content servers' article endpoints: each answer is computed from the data files and the request's parameters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Articles by category, id, date and page, and the word translation. An article dated by
 * "days_ago" instead of "updated_at" is dated that many days before the server's today at 09:00,
 * so the date-wise screens (which show the last 180 days) always have cards.
 */
class ArticleEndpoints extends Endpoints {

    static final int PAGE = 5;
    static final int ID_PAGE = 20;

    ArticleEndpoints(JsonObject content) {
        super(content);
    }

    void register(ContentServer server) {
        server.endpoint("get-previous-content-by-cat-id", this::previousContent);
        server.endpoint("get-content-by-product-ids-array", this::contentByIds);
        server.endpoint("get-content-and-subcat-ids-by-cat-id", this::contentAndSubcatIds);
        server.endpoint("get-contents-by-next-or-previous-date", this::contentsByDate);
        server.rawEndpoint("translate", this::translate);
    }

    /** id: category (with the ones below it); max_content_id: only lower ids. A page, newest first. */
    private JsonElement previousContent(ContentServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject article : below(request.intParam("id", -1), request.intParam("max_content_id", Integer.MAX_VALUE))) {
            if (list.size() == PAGE) break;
            list.add(bean(article));
        }
        return list.size() == 0 ? null : list;
    }

    /** id_array: "[12,15]", the ids of the articles wanted; newest first. */
    private JsonElement contentByIds(ContentServer.Request request) {
        String ids = request.param("id_array");
        Set<Integer> wanted = new HashSet<>();
        for (String id : ids == null ? new String[0] : ids.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (id.matches("\\d+")) wanted.add(Integer.parseInt(id));
        }
        JsonArray list = new JsonArray();
        for (JsonObject article : below(-1, Integer.MAX_VALUE)) {
            if (wanted.contains(article.get("id").getAsInt())) list.add(bean(article));
        }
        return list.size() == 0 ? null : list;
    }

    /** id, max_content_id: a page of {"id","sub_cat_id"} of the articles below, newest first. */
    private JsonElement contentAndSubcatIds(ContentServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject article : below(request.intParam("id", -1), request.intParam("max_content_id", Integer.MAX_VALUE))) {
            if (list.size() == ID_PAGE) break;
            JsonObject item = new JsonObject();
            item.add("id", article.get("id"));
            item.add("sub_cat_id", article.get("category_id"));
            list.add(item);
        }
        return list.size() == 0 ? null : list;
    }

    /**
     * id: category; date: yyyyMMdd; is_previous_or_next: 1 for the articles of that day and the
     * days before it (newest first), else of that day and after (oldest first). One page.
     */
    private JsonElement contentsByDate(ContentServer.Request request) {
        String date = request.param("date");
        if (date == null || !date.matches("\\d{8}")) return null;
        String day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).toString();
        boolean previous = request.intParam("is_previous_or_next", 1) == 1;
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : below(request.intParam("id", -1), Integer.MAX_VALUE)) {
            int order = updatedAt(article).substring(0, 10).compareTo(day);
            if (previous ? order <= 0 : order >= 0) articles.add(article);
        }
        articles.sort((a, b) -> previous ? updatedAt(b).compareTo(updatedAt(a)) : updatedAt(a).compareTo(updatedAt(b)));
        JsonArray list = new JsonArray();
        for (JsonObject article : articles) {
            if (list.size() == PAGE) break;
            list.add(bean(article));
        }
        return list.size() == 0 ? null : list;
    }

    /**
     * text: a word; lang: the pair, e.g. "en-hi". As the translation service answers:
     * {"code":200,"lang":..,"text":[meaning]}; an unknown word or pair has no answer.
     */
    private JsonElement translate(ContentServer.Request request) {
        String word = request.param("text");
        String lang = request.param("lang");
        JsonObject words = lang == null || !content.getAsJsonObject("translations").has(lang) ? null
                : content.getAsJsonObject("translations").getAsJsonObject(lang);
        if (word == null || words == null) return null;
        for (String key : words.keySet()) {
            if (key.equalsIgnoreCase(word)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("lang", lang);
                JsonArray text = new JsonArray();
                text.add(words.get(key));
                answer.add("text", text);
                return answer;
            }
        }
        return null;
    }

    /** The articles in catId or below it (every article for -1) with an id below maxId, newest first. */
    private List<JsonObject> below(int catId, int maxId) {
        Set<Integer> catIds = catId == -1 ? null : withDescendants(catId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : objects(content.getAsJsonArray("articles"))) {
            if ((catIds == null || catIds.contains(article.get("category_id").getAsInt())) && article.get("id").getAsInt() < maxId) {
                list.add(article);
            }
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    private JsonObject bean(JsonObject article) {
        JsonObject bean = serverBean(article);
        bean.addProperty("updated_at", updatedAt(article));
        return bean;
    }

    private static String updatedAt(JsonObject article) {
        return article.has("updated_at") ? article.get("updated_at").getAsString()
                : LocalDate.now().minusDays(article.get("days_ago").getAsInt()) + " 09:00:00";
    }
}
