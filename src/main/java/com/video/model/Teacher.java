package com.video.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The teacher of a video; image is a file name under the response's image_path.
 */
public class Teacher implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
