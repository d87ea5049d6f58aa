package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a home slider banner. pageType picks what a tap opens (see PaidSliderAdapter);
 * image is a file name under the reply's image path.
 */
public class PaidSlidersBean {

    @SerializedName("page_type")
    @Expose
    private int pageType;
    @SerializedName("page_id")
    @Expose
    private int pageId;
    @SerializedName("android_app_id")
    @Expose
    private String androidAppId;
    @SerializedName("web_url")
    @Expose
    private String webUrl;
    @SerializedName("image")
    @Expose
    private String image;

    public int getPageType() {
        return pageType;
    }

    public int getPageId() {
        return pageId;
    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getImage() {
        return image;
    }
}
