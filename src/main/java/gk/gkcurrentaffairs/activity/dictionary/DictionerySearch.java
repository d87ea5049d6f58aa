/*
 * Pairs a saved dictionary word with its stored answer, as loaded for the search screen's
 * suggestions and list.
 */
package gk.gkcurrentaffairs.activity.dictionary;

public class DictionerySearch {
    String ans;
    String word;

    public DictionerySearch(String word, String ans) {
        this.word = word;
        this.ans = ans;
    }

    public String getAns() {
        return this.ans;
    }

    public String getWord() {
        return this.word;
    }
}
