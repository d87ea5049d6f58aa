// Stand-in for the video_content server: video categories, videos and each user's bookmarks (kept in memory).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every answer is {"data": ..., "image_path": ..., "pdf_path": ...}, image and PDF names being
 * files under data/files/video; an empty result is a failure answer, but for the sub-categories of
 * a category that has none, which are an empty list. Video lists are newest release first, "rank"
 * being the place in that order.
 */
class VideoEndpoints extends Endpoints {

    /** user id → ids of the videos the user bookmarked. */
    private final Map<String, Set<Integer>> bookmarks = new HashMap<>();

    VideoEndpoints(JsonObject content) {
        super(content);
    }

    void register(ContentServer server) {
        server.endpoint("get-subcats-by-cat-id", this::subcats);
        server.endpoint("get-cat-details-by-cat-id", this::catDetails);
        server.endpoint("get-cat-mapping-for-specific-app", this::mapping);
        server.endpoint("get-contents-by-cat-id", request -> videos(request, null));
        server.endpoint("get-content-by-cat-date", request -> request.param("date") == null ? null : videos(request, request.param("date")));
        server.endpoint("get-my-bookmark-content", this::myBookmarks);
        server.endpoint("bookmark-content", this::bookmark);
    }

    /** category_id: its children with an id above max_cat_id, by id, at most count. */
    private JsonElement subcats(ContentServer.Request request) {
        int parentId = request.intParam("category_id", -1);
        int maxId = request.intParam("max_cat_id", 0);
        int count = request.intParam("count", 100);
        List<JsonObject> categories = objects(content.getAsJsonArray("video_categories"));
        categories.sort(Comparator.comparingInt(category -> category.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject category : categories) {
            if (category.get("parent_id").getAsInt() == parentId && category.get("id").getAsInt() > maxId && list.size() < count) {
                list.add(category);
            }
        }
        return videoCategory(parentId) == null ? answer(request, list) : wrap(request, list);
    }

    /** id: that category, in a list. */
    private JsonElement catDetails(ContentServer.Request request) {
        JsonArray list = new JsonArray();
        JsonObject category = videoCategory(request.intParam("id", -1));
        if (category != null) list.add(category);
        return answer(request, list);
    }

    /** The app's categories and the English video category each maps to. */
    private JsonElement mapping(ContentServer.Request request) {
        return answer(request, content.getAsJsonArray("video_category_mapping"));
    }

    /**
     * category_id: the videos of that category and below it; date ("yyyy-MM-dd"): only those
     * released that day; max_release_date: only those released before it; at most count.
     */
    private JsonElement videos(ContentServer.Request request, String date) {
        Set<Integer> catIds = videoTree(request.intParam("category_id", -1));
        int count = request.intParam("count", 100);
        JsonArray list = new JsonArray();
        for (JsonObject video : newestFirst()) {
            String released = released(video);
            if (catIds.contains(video.get("category_id").getAsInt()) && (date == null || released.startsWith(date))
                    && before(released, request.param("max_release_date")) && list.size() < count) {
                list.add(card(video, list.size() + 1, marked(request.param("user_id"))));
            }
        }
        return answer(request, list);
    }

    /** user_id: the videos that user bookmarked, within category_id when it is above 0. */
    private JsonElement myBookmarks(ContentServer.Request request) {
        Set<Integer> marked = marked(request.param("user_id"));
        int catId = request.intParam("category_id", 0);
        Set<Integer> catIds = catId > 0 ? videoTree(catId) : null;
        JsonArray list = new JsonArray();
        for (JsonObject video : newestFirst()) {
            if (marked.contains(video.get("id").getAsInt()) && (catIds == null || catIds.contains(video.get("category_id").getAsInt()))
                    && before(released(video), request.param("max_release_date"))) {
                list.add(card(video, list.size() + 1, marked));
            }
        }
        return answer(request, list);
    }

    /** content_id, user_id: bookmarks the video for the user, or takes the bookmark off. */
    private JsonElement bookmark(ContentServer.Request request) {
        String user = request.param("user_id");
        int id = request.intParam("content_id", -1);
        if (user == null || video(id) == null) return null;
        boolean added;
        synchronized (bookmarks) {
            Set<Integer> ids = bookmarks.computeIfAbsent(user, key -> new HashSet<>());
            added = !ids.remove(id);
            if (added) ids.add(id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("message", added ? "Bookmarked" : "Bookmark removed");
        result.addProperty("status", added ? 1 : 0);
        return answer(request, new JsonPrimitive(result.toString()));
    }

    private JsonObject answer(ContentServer.Request request, JsonElement data) {
        if (data == null || data.isJsonArray() && data.getAsJsonArray().size() == 0) return null;
        return wrap(request, data);
    }

    private JsonObject wrap(ContentServer.Request request, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("image_path", request.filesUrl("video"));
        answer.addProperty("pdf_path", request.filesUrl("video"));
        return answer;
    }

    /** The video with its category's title, image and colour, its rank, and "bookmark" "1" when marked. */
    private JsonObject card(JsonObject video, int rank, Set<Integer> marked) {
        JsonObject card = video.deepCopy();
        JsonObject category = videoCategory(video.get("category_id").getAsInt());
        if (category != null) {
            card.add("category_title", category.get("title"));
            card.add("category_image", category.get("image"));
            card.add("category_color", category.get("color"));
        }
        card.addProperty("rank", rank);
        if (marked.contains(video.get("id").getAsInt())) card.addProperty("bookmark", "1");
        return card;
    }

    private Set<Integer> marked(String user) {
        synchronized (bookmarks) {
            return user == null || !bookmarks.containsKey(user) ? new HashSet<>() : new HashSet<>(bookmarks.get(user));
        }
    }

    private static boolean before(String released, String maxReleaseDate) {
        return maxReleaseDate == null || released.compareTo(maxReleaseDate) < 0;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> videos = objects(content.getAsJsonArray("videos"));
        videos.sort(Comparator.comparing(VideoEndpoints::released).reversed());
        return videos;
    }

    /** The video's release date, "" (before every other) when it has none. */
    private static String released(JsonObject video) {
        return video.has("release_date") ? video.get("release_date").getAsString() : "";
    }

    private JsonObject videoCategory(int id) {
        for (JsonObject category : objects(content.getAsJsonArray("video_categories"))) {
            if (category.get("id").getAsInt() == id) return category;
        }
        return null;
    }

    private JsonObject video(int id) {
        for (JsonObject video : objects(content.getAsJsonArray("videos"))) {
            if (video.get("id").getAsInt() == id) return video;
        }
        return null;
    }

    /** The video category and every one below it. */
    private Set<Integer> videoTree(int catId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(catId);
        for (boolean grown = true; grown; ) {
            grown = false;
            for (JsonObject category : objects(content.getAsJsonArray("video_categories"))) {
                if (ids.contains(category.get("parent_id").getAsInt()) && ids.add(category.get("id").getAsInt())) {
                    grown = true;
                }
            }
        }
        return ids;
    }
}
