// Stand-in for the content servers' endpoints: each answer is computed from the data files and the request's parameters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoint table: endpoint name → function, the same under every host alias. A function
 * returns the "data" of the answer, or null when nothing matches (a failure answer).
 */
class Endpoints {

    final JsonObject content;

    Endpoints(JsonObject content) {
        this.content = content;
    }

    void addTo(Map<String, ContentServer.Endpoint> table) {
        table.put("get-home-page-extra-data", this::homePageExtraData);
        table.put("get-home-page-extra-data-v2", this::homePageExtraDataV2);
        table.put("get-home-data", this::homeData);
        table.put("get-subcategories-tree", this::subcategoriesTree);
        table.put("get-important-update-ids", this::importantUpdateIds);
        table.put("get-content-by-id", this::contentById);
    }

    /**
     * application_id: the content language ("english" or "hindi"). Sliders of that language, the
     * exam-target and PDF-course tiles the language's home names, and the ids of the important
     * updates.
     */
    private JsonElement homePageExtraData(ContentServer.Request request) {
        String language = request.param("application_id");
        JsonObject home = language == null || !content.getAsJsonObject("home").has(language)
                ? null : content.getAsJsonObject("home").getAsJsonObject(language);
        if (home == null) return null;
        JsonArray sliders = new JsonArray();
        for (JsonObject slider : objects(content.getAsJsonArray("sliders"))) {
            if (language.equals(slider.get("lang").getAsString())) {
                sliders.add(pick(slider, "page_type", "page_id", "android_app_id", "web_url", "image"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("image_path", request.filesUrl("images"));
        data.add("sliders", sliders);
        data.addProperty("category_image_path", request.filesUrl("images"));
        data.add("exam_target", categoriesByIds(home.getAsJsonArray("exam_target")));
        data.add("pdf_course", categoriesByIds(home.getAsJsonArray("pdf_course")));
        data.add("imp_category", articleIds(content.get("imp_updates_cat_id").getAsInt()));
        data.add("olive_board", home.get("olive_board"));
        return data;
    }

    /**
     * parent_id: the section whose category tree is the exam target; category_id: the category
     * whose articles are the important updates.
     */
    private JsonElement homePageExtraDataV2(ContentServer.Request request) {
        int parentId = request.intParam("parent_id", -1);
        JsonArray tree = tree(parentId);
        if (tree.size() == 0) return null;
        JsonObject data = new JsonObject();
        data.addProperty("category_image_path", request.filesUrl("images"));
        data.add("exam_target", tree);
        data.add("imp_category", articleIds(request.intParam("category_id", content.get("imp_updates_cat_id").getAsInt())));
        return data;
    }

    /** parent_id: the sub-categories of that category, flat. */
    private JsonElement homeData(ContentServer.Request request) {
        int parentId = request.intParam("parent_id", -1);
        JsonArray list = new JsonArray();
        for (JsonObject category : objects(content.getAsJsonArray("categories"))) {
            if (category.get("parent_id").getAsInt() == parentId) {
                list.add(pick(category, "id", "parent_id", "title", "image", "category_type"));
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** id: the category tree below that category, with the image folder. */
    private JsonElement subcategoriesTree(ContentServer.Request request) {
        JsonArray tree = tree(request.intParam("id", -1));
        if (tree.size() == 0) return null;
        JsonObject data = new JsonObject();
        data.addProperty("image_path", request.filesUrl("images"));
        data.add("data", tree);
        return data;
    }

    /** The ids of the articles of the important-updates category, newest first. */
    private JsonElement importantUpdateIds(ContentServer.Request request) {
        JsonArray ids = articleIds(content.get("imp_updates_cat_id").getAsInt());
        return ids.size() == 0 ? null : ids;
    }

    /** id: one article. */
    private JsonElement contentById(ContentServer.Request request) {
        int id = request.intParam("id", -1);
        for (JsonObject article : objects(content.getAsJsonArray("articles"))) {
            if (article.get("id").getAsInt() == id) {
                return serverBean(article);
            }
        }
        return null;
    }

    JsonObject serverBean(JsonObject article) {
        JsonObject bean = pick(article, "id", "title", "description", "pdf", "updated_at", "apply_online", "read_details");
        bean.add("sub_cat_id", article.get("category_id"));
        return bean;
    }

    /** The categories with these ids, in this order, as id, title, image and category_type. */
    JsonArray categoriesByIds(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject category = category(id.getAsInt());
            if (category != null) list.add(pick(category, "id", "title", "image", "category_type"));
        }
        return list;
    }

    JsonObject category(int id) {
        for (JsonObject category : objects(content.getAsJsonArray("categories"))) {
            if (category.get("id").getAsInt() == id) return category;
        }
        return null;
    }

    /**
     * The children of parentId, each with its own "children", highest id first: the order in which
     * the app reads them back from its database (HomeDataFromDB), whose index picks the entry.
     */
    JsonArray tree(int parentId) {
        JsonArray list = new JsonArray();
        List<JsonObject> categories = objects(content.getAsJsonArray("categories"));
        categories.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        for (JsonObject category : categories) {
            if (category.get("parent_id").getAsInt() == parentId) {
                JsonObject node = pick(category, "id", "parent_id", "title", "image", "category_type");
                node.add("children", tree(category.get("id").getAsInt()));
                list.add(node);
            }
        }
        return list;
    }

    /** The category and every category below it. */
    Set<Integer> withDescendants(int catId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(catId);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (JsonObject category : objects(content.getAsJsonArray("categories"))) {
                if (ids.contains(category.get("parent_id").getAsInt()) && ids.add(category.get("id").getAsInt())) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    /** [{"id":..}] of the articles in catId or below it, newest (highest id) first. */
    JsonArray articleIds(int catId) {
        Set<Integer> catIds = withDescendants(catId);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject article : objects(content.getAsJsonArray("articles"))) {
            if (catIds.contains(article.get("category_id").getAsInt())) ids.add(article.get("id").getAsInt());
        }
        ids.sort((a, b) -> b - a);
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            list.add(item);
        }
        return list;
    }

    static JsonObject pick(JsonObject source, String... names) {
        JsonObject copy = new JsonObject();
        for (String name : names) {
            if (source.has(name)) copy.add(name, source.get(name));
        }
        return copy;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>(array.size());
        for (JsonElement element : array) list.add(element.getAsJsonObject());
        return list;
    }
}
