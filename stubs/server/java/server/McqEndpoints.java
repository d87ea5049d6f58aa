// Stand-in for the MCQ engine's endpoints (tests, questions, daily quiz) and the leaderboard host's results and ranks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data: "mcq_tests", "mcq_questions", "mcq_daily_quiz" (a category whose tests are the last
 * "days" days, id yyyyMMdd, each day's questions taken from "pool" by the day), "mcq_users" and
 * "mcq_results" (results already on the leaderboard; "days_ago" names a daily quiz). Results the
 * app posts are kept while the server runs, one per application, category, test and user.
 */
class McqEndpoints extends Endpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private final Map<String, JsonObject> results = new ConcurrentHashMap<>();

    McqEndpoints(JsonObject content) {
        super(content);
    }

    void register(ContentServer server) {
        server.endpoint("get-mcq-tests", this::tests);
        server.endpoint("get-mcq-questions", this::questions);
        server.endpoint("save-user-result", this::saveResult);
        server.endpoint("get-leader-board", this::leaderBoard);
        server.endpoint("get-user-rank", this::userRank);
    }

    /** cat_id, optional sub_cat_id: the tests with their question count. */
    private JsonElement tests(ContentServer.Request request) {
        int catId = request.intParam("cat_id", -1);
        JsonArray list = new JsonArray();
        for (JsonObject test : allTests()) {
            if (matches(test, catId, request.intParam("sub_cat_id", 0), -1)) {
                JsonObject row = pick(test, "id", "cat_id", "sub_cat_id", "title", "instruction", "test_time", "quest_marks", "negative_marking");
                row.addProperty("question_count", count(catId, test.get("id").getAsInt()));
                list.add(row);
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** cat_id, optional sub_cat_id and mock_test_id: the questions. */
    private JsonElement questions(ContentServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject question : allQuestions()) {
            if (matches(question, request.intParam("cat_id", -1), request.intParam("sub_cat_id", 0), request.intParam("mock_test_id", -1))) {
                list.add(question);
            }
        }
        return list.size() == 0 ? null : list;
    }

    private static boolean matches(JsonObject row, int catId, int subCatId, int testId) {
        return row.get("cat_id").getAsInt() == catId
                && (subCatId == 0 || row.get("sub_cat_id").getAsInt() == subCatId)
                && (testId == -1 || row.get(row.has("mock_test_id") ? "mock_test_id" : "id").getAsInt() == testId);
    }

    private int count(int catId, int testId) {
        int count = 0;
        for (JsonObject question : allQuestions()) {
            if (matches(question, catId, 0, testId)) count++;
        }
        return count;
    }

    private JsonObject quiz() {
        return content.getAsJsonObject("mcq_daily_quiz");
    }

    /** The days of the daily quiz, today first. */
    private List<LocalDate> quizDays() {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < quiz().get("days").getAsInt(); i++) days.add(LocalDate.now().minusDays(i));
        return days;
    }

    private List<JsonObject> allTests() {
        List<JsonObject> tests = objects(content.getAsJsonArray("mcq_tests"));
        for (LocalDate day : quizDays()) {
            JsonObject test = quiz().deepCopy();
            test.remove("pool");
            test.addProperty("id", Integer.parseInt(day.format(DAY)));
            test.addProperty("sub_cat_id", 0);
            test.addProperty("title", quiz().get("title").getAsString() + " " + day);
            tests.add(test);
        }
        return tests;
    }

    /** A day's quiz: per_day questions of the pool from the day's place on, ids yyyyMMdd00 + n. */
    private List<JsonObject> allQuestions() {
        List<JsonObject> questions = objects(content.getAsJsonArray("mcq_questions"));
        List<JsonObject> pool = objects(quiz().getAsJsonArray("pool"));
        int perDay = quiz().get("per_day").getAsInt();
        for (LocalDate day : quizDays()) {
            int id = Integer.parseInt(day.format(DAY));
            for (int i = 0; i < perDay; i++) {
                JsonObject question = pool.get((int) ((day.toEpochDay() * perDay + i) % pool.size())).deepCopy();
                question.addProperty("id", id * 100 + i);
                question.add("cat_id", quiz().get("cat_id"));
                question.addProperty("sub_cat_id", 0);
                question.addProperty("mock_test_id", id);
                questions.add(question);
            }
        }
        return questions;
    }

    /** POST cat_id, test_id, user_id, application_id, score, time_taken: keeps the user's latest result. */
    private JsonElement saveResult(ContentServer.Request request) {
        int catId = request.intParam("cat_id", -1), testId = request.intParam("test_id", -1), userId = request.intParam("user_id", -1);
        String app = request.param("application_id"), score = request.param("score");
        if (catId < 0 || testId < 0 || userId < 0 || app == null || score == null) return null;
        JsonObject result = new JsonObject();
        result.addProperty("user_id", userId);
        result.addProperty("cat_id", catId);
        result.addProperty("test_id", testId);
        result.addProperty("score", Double.parseDouble(score));
        result.addProperty("time_taken", request.intParam("time_taken", 0));
        results.put(app + "|" + catId + "|" + testId + "|" + userId, result);
        return result;
    }

    /** The stored and posted results of an application. */
    private List<JsonObject> results(String app) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject seed : objects(content.getAsJsonArray("mcq_results"))) {
            JsonObject result = seed.deepCopy();
            if (seed.has("days_ago")) {
                result.addProperty("test_id", Integer.parseInt(LocalDate.now().minusDays(seed.get("days_ago").getAsInt()).format(DAY)));
            }
            list.add(result);
        }
        for (Map.Entry<String, JsonObject> entry : results.entrySet()) {
            if (entry.getKey().startsWith(app + "|")) list.add(entry.getValue());
        }
        return list;
    }

    /** application_id: the users by their points (the sum of their scores), best first. */
    private JsonElement leaderBoard(ContentServer.Request request) {
        Map<Integer, Double> points = new LinkedHashMap<>();
        for (JsonObject result : results(String.valueOf(request.param("application_id")))) {
            points.merge(result.get("user_id").getAsInt(), result.get("score").getAsDouble(), Double::sum);
        }
        List<Map.Entry<Integer, Double>> order = new ArrayList<>(points.entrySet());
        order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> entry : order) {
            JsonObject row = new JsonObject();
            for (JsonObject user : objects(content.getAsJsonArray("mcq_users"))) {
                if (user.get("user_id").getAsInt() == entry.getKey()) row = pick(user, "name", "photo_url");
            }
            row.addProperty("user_id", entry.getKey());
            row.addProperty("points", Math.round(entry.getValue()));
            list.add(row);
        }
        return list.size() == 0 ? null : list;
    }

    /**
     * cat_id, test_id, user_id, application_id: the user's place among the test's results (higher
     * score first, then less time) and their number; nothing before the user has a result.
     */
    private JsonElement userRank(ContentServer.Request request) {
        int catId = request.intParam("cat_id", -1), testId = request.intParam("test_id", -1), userId = request.intParam("user_id", -1);
        List<JsonObject> list = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject result : results(String.valueOf(request.param("application_id")))) {
            if (result.get("cat_id").getAsInt() == catId && result.get("test_id").getAsInt() == testId) {
                list.add(result);
                if (result.get("user_id").getAsInt() == userId) mine = result;
            }
        }
        if (mine == null) return null;
        int rank = 1;
        for (JsonObject other : list) {
            double diff = other.get("score").getAsDouble() - mine.get("score").getAsDouble();
            if (diff > 0 || diff == 0 && other.get("time_taken").getAsInt() < mine.get("time_taken").getAsInt()) rank++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("user_test_rank", rank);
        answer.addProperty("total_count", list.size());
        return answer;
    }
}
