/*
 * Mutable holder for one listed entry, with a count, a rank, a label and a summary.
 */
package com.jalvera.model;

public class ContentItem {
    /**
     * ContentLoader keys its title and summary arrays by count, so two items with equal counts
     * overwrite each other there.
     */
    private int count = 0;
    private int rank;
    private String label;
    private String summary;

    public String getSummary() {
        return summary;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getRank() {
        return rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
