package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of get-home-page-extra-data-v2 for the SSC home: the exam target categories as a
 * tree, their image path and the important update ids. A missing key leaves its field null.
 */
public class HomeSSCPageExtraData {

    @SerializedName("category_image_path")
    @Expose
    private String categoryImagePath;
    @SerializedName("exam_target")
    @Expose
    private List<ServerCatListBean> catRankBeans;
    @SerializedName("imp_category")
    @Expose
    private List<ImpCatBean> impCatBeans;

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public List<ServerCatListBean> getCatRankBeans() {
        return catRankBeans;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }
}
