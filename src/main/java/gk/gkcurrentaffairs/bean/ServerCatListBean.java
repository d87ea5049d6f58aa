package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a category of the sub-category tree with its child categories.
 */
public class ServerCatListBean extends ServerCatBean {

    @SerializedName("children")
    @Expose
    private List<ServerCatListBean> catBeans;

    public List<ServerCatListBean> getCatBeans() {
        return catBeans;
    }

    public void setCatBeans(List<ServerCatListBean> catBeans) {
        this.catBeans = catBeans;
    }
}
