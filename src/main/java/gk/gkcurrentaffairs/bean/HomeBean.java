/*
 * Plain holder filled through its setters. No constructor sets anything, so unset strings stay
 * null and both flags stay false until set.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An article as the reader shows it, read from the database.
 */
public class HomeBean {

    private int id;
    private String title;
    private String desc;
    /**
     * applyOnline and readDetails are stored as given, with no check on their content. Either may
     * be null when not set.
     */
    private String applyOnline;
    private String readDetails;
    /**
     * fav and read are independent flags; setting one never changes the other.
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApplyOnline() {
        return applyOnline;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }

    public String getReadDetails() {
        return readDetails;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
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
