/*
 * Gson model pairing an "ot" string with an "en" string and a serial number. OtenDataAdapter shows
 * ot as a heading and parses en as a JSON array of words. writeToParcel writes the three fields in
 * a fixed order.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OTenEntity {
    @SerializedName("ot")
    private String ot;
    @SerializedName("en")
    private String en;
    @SerializedName("serial")
    private Integer serial;

    public OTenEntity(){}

    public OTenEntity(Integer serial,String ot,String en){
        this.serial = serial;
        this.ot = ot;
        this.en = en;
    }
    public String getEn() {
        return en;
    }

    public String getOt() {
        return ot;
    }

    public Integer getSerial() {
        return serial;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same value as getOt.
     */
    public String getBody() {
        return getOt();
    }

    /**
     * The order on the parcel is ot, en, then serial as an int; anything reading it back must take
     * them in that order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getOt());
        parcel.writeString(getEn());
        parcel.writeInt(getSerial());
    }

    public static final Parcelable.Creator<OTenEntity> CREATOR = new Parcelable.Creator<OTenEntity>() {
        @Override
        public OTenEntity[] newArray(int size) {
            return new OTenEntity[size];
        }

        @Override
        public OTenEntity createFromParcel(Parcel source) {
            return null;
        }
    };
}
