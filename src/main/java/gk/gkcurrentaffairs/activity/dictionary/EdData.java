/*
 * Holds one group of dictionary entries for a collapsible list: an integer type, the label shown
 * in the group header, the OTenEntity rows inside it, and whether those rows are expanded.
 * EdDataTypeAdapter reads the label and rows on each bind and flips the expanded flag when the
 * header is tapped.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import java.util.List;

public class EdData {
    private int typeId;
    private String typeString;
    List<OTenEntity> otenData;
    /**
     * Starts false, so a group built with the no-argument constructor is shown collapsed.
     */
    boolean isOtenView = false;

    public EdData() {}

    public EdData(int typeId, String typeString, boolean isOtenView,List<OTenEntity> otenData) {
        this.typeId = typeId;
        this.typeString = typeString;
        this.otenData = otenData;
        this.isOtenView = isOtenView;
    }

    public List<OTenEntity> getOtenData() {
        return otenData;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public boolean isOtenView() {
        return isOtenView;
    }

    public void setOtenData(List<OTenEntity> otenData) {
        this.otenData = otenData;
    }

    public void setOtenView(boolean otenView) {
        isOtenView = otenView;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }
}
