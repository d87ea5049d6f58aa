// Stand-in for the ads SDK's model base class: modelId 1 marks a row kept for an ad.
package com.adssdk;

public class BaseAdModelClass {

    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
