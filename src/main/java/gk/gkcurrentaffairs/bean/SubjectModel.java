/*
 * Gson fills the mapped fields; the three unmapped ones start at null, false and null and are set
 * only through their setters. Being Serializable lets it travel inside a serialized
 * CategoryProperty.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of an NCERT book or subject from the content server; counter, isDownloaded and
 * advance are filled locally.
 */
public class SubjectModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("pdf")
    @Expose
    private String pdf;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    /**
     * Boxed and null until set, so unboxing it unchecked throws NullPointerException.
     */
    private Integer counter;
    /**
     * Its accessors are named getisDownloaded and setDownloaded, which do not form a standard bean
     * pair, so reflection-based tools will not treat them as one property.
     */
    private boolean isDownloaded;
    /**
     * Has three states: null when never set, true or false once set. Callers must handle null
     * before unboxing.
     */
    private Boolean advance;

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

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public boolean getisDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public Boolean getAdvance() {
        return advance;
    }

    public void setAdvance(Boolean advance) {
        this.advance = advance;
    }
}
