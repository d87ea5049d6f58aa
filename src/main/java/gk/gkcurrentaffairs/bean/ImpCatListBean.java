/*
 * Mutable holder filled through setters with no checks. Strings stay null and flags stay false
 * until set.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An important-update row, read from the database.
 */
public class ImpCatListBean {

    private int id;
    private String title;
    /**
     * Kept as text; nothing here parses or validates it.
     */
    private String date;
    /**
     * fav and read are separate flags, and each is set on its own.
     */
    private boolean fav;
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
