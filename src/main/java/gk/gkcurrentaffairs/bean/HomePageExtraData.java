/*
 * Read-only Gson model: fields are set only from JSON, and the getters hand back the parsed
 * objects themselves, not copies. Any change a caller makes to a returned list alters this
 * object's data.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

/**
 * Gson model of get-home-page-extra-data: sliders, exam target and PDF course tiles, important
 * update ids and the olive board block. A missing key leaves its field null.
 */
public class HomePageExtraData {

    /**
     * imagePath and categoryImagePath come from separate keys and are kept apart. Either may be
     * null independently of the lists.
     */
    @SerializedName("image_path")
    @Expose
    private String imagePath;
    @SerializedName("sliders")
    @Expose
    private List<PaidSlidersBean> slidersBeanList;
    @SerializedName("category_image_path")
    @Expose
    private String categoryImagePath;
    /**
     * exam_target and pdf_course share the CatRankBean shape, so one element type serves both
     * lists.
     */
    @SerializedName("exam_target")
    @Expose
    private List<CatRankBean> catRankBeans;
    @SerializedName("pdf_course")
    @Expose
    private List<CatRankBean> pdfCourseRankBeans;
    /**
     * Each element carries only an id.
     */
    @SerializedName("imp_category")
    @Expose
    private List<ImpCatBean> impCatBeans;
    /**
     * Null when the reply has no olive_board key. Callers must null-check before reading isEnable.
     */
    @SerializedName("olive_board")
    @Expose
    private OliveBoardBean oliveBoardData;

    public String getImagePath() {
        return imagePath;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public List<CatRankBean> getCatRankBeans() {
        return catRankBeans;
    }

    public List<CatRankBean> getPdfCourseRankBeans() {
        return pdfCourseRankBeans;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }

    public OliveBoardBean getOliveBoardData() {
        return oliveBoardData;
    }
}
