// Stand-in for the dictionary and spelling servers of the English tools: answers computed from data/english.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * get-dictionary-word and spell-check, read by the app's Retrofit interface as plain JSON.
 */
class EnglishEndpoints extends Endpoints {

    private static final Pattern WORD = Pattern.compile("[A-Za-z]+('[A-Za-z]+)?");
    private static final int MAX_SUGGESTIONS = 5;

    EnglishEndpoints(JsonObject content) {
        super(content);
    }

    void addTo(ContentServer server) {
        server.rawEndpoint("get-dictionary-word", this::dictionaryWord);
        server.rawEndpoint("spell-check", this::spellCheck);
    }

    /**
     * word, database: the entry of the word in that dictionary (any case) or whose Hindi meaning it
     * is: word_data its serial, other_data its meaning (the English word for a Hindi one),
     * antonyms, example and groups ("ed": [[type, entry serial…]…] as a string), oten_data the
     * entries its groups name (each "en" a string of a JSON array of related words; left out when
     * they name none). A word the dictionary lacks gets an empty object; an unknown dictionary none.
     */
    private JsonElement dictionaryWord(ContentServer.Request request) {
        String name = request.param("database");
        if (name == null || !content.has(name) || !content.get(name).isJsonObject()) return null;
        JsonObject dictionary = content.getAsJsonObject(name);
        String word = request.param("word");
        JsonObject answer = new JsonObject();
        for (JsonObject entry : objects(dictionary.getAsJsonArray("words"))) {
            boolean hindi = word != null && entry.get("meaning").getAsString().equals(word);
            if (!hindi && (word == null || !entry.get("word").getAsString().equalsIgnoreCase(word))) continue;
            answer.add("word_data", pick(entry, "serial"));
            JsonObject other = pick(entry, "serial", "ant", "exm");
            other.add("word", entry.get(hindi ? "word" : "meaning"));
            other.addProperty("ed", entry.getAsJsonArray("groups").toString());
            answer.add("other_data", other);
            TreeSet<Integer> serials = new TreeSet<>();
            for (JsonElement group : entry.getAsJsonArray("groups")) {
                for (int i = 1; i < group.getAsJsonArray().size(); i++) serials.add(group.getAsJsonArray().get(i).getAsInt());
            }
            JsonArray oten = new JsonArray();
            for (JsonObject related : objects(dictionary.getAsJsonArray("entries"))) {
                if (serials.contains(related.get("serial").getAsInt())) {
                    JsonObject item = pick(related, "serial", "ot");
                    item.addProperty("en", related.getAsJsonArray("en").toString());
                    oten.add(item);
                }
            }
            if (oten.size() > 0) answer.add("oten_data", oten);
            break;
        }
        return answer;
    }

    /**
     * text: each word of it (as written) that neither the spelling list nor a dictionary knows,
     * with up to five known words at the least edit distance (at most 2), capitalised like it; the
     * text with every such word put right by its first suggestion.
     */
    private JsonElement spellCheck(ContentServer.Request request) {
        String text = request.params.get("text");
        if (text == null || text.trim().isEmpty()) return null;
        TreeSet<String> known = new TreeSet<>();
        for (JsonElement word : content.getAsJsonArray("spelling_words")) known.add(word.getAsString().toLowerCase(Locale.US));
        for (Map.Entry<String, JsonElement> member : content.entrySet()) {
            if (member.getValue().isJsonObject() && member.getValue().getAsJsonObject().has("words")) {
                for (JsonObject entry : objects(member.getValue().getAsJsonObject().getAsJsonArray("words"))) {
                    known.add(entry.get("word").getAsString().toLowerCase(Locale.US));
                }
            }
        }
        Map<String, List<String>> corrections = new LinkedHashMap<>();
        StringBuffer suggestion = new StringBuffer();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            String word = matcher.group();
            String lower = word.toLowerCase(Locale.US);
            if (known.contains(lower)) continue;
            if (!corrections.containsKey(word)) corrections.put(word, suggestions(lower, known, Character.isUpperCase(word.charAt(0))));
            List<String> list = corrections.get(word);
            matcher.appendReplacement(suggestion, Matcher.quoteReplacement(list.isEmpty() ? word : list.get(0)));
        }
        matcher.appendTail(suggestion);
        JsonObject answer = new JsonObject();
        answer.addProperty("original", text);
        JsonObject map = new JsonObject();
        for (Map.Entry<String, List<String>> correction : corrections.entrySet()) {
            JsonArray list = new JsonArray();
            for (String word : correction.getValue()) list.add(word);
            map.add(correction.getKey(), list);
        }
        answer.add("corrections", map);
        answer.addProperty("suggestion", suggestion.toString());
        return answer;
    }

    private static List<String> suggestions(String word, TreeSet<String> known, boolean capital) {
        List<String> list = new ArrayList<>();
        for (int distance = 1; distance <= 2 && list.size() < MAX_SUGGESTIONS; distance++) {
            for (String candidate : known) {
                if (list.size() < MAX_SUGGESTIONS && Math.abs(candidate.length() - word.length()) <= distance
                        && distance(word, candidate) == distance) {
                    list.add(capital ? Character.toUpperCase(candidate.charAt(0)) + candidate.substring(1) : candidate);
                }
            }
        }
        return list;
    }

    /** Edits (insert, delete, replace, swap of two neighbours) that turn a into b. */
    private static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) d[i][0] = i;
        for (int j = 0; j <= b.length(); j++) d[0][j] = j;
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[a.length()][b.length()];
    }
}
