package com.norlevan.utility;

/**
 * The "app_update" block of the remote config: the update prompt's texts, the lowest supported
 * and the latest version codes, and how to tell the user.
 */
public class Version {
    private UIModel uiModel;
    private int minimumVersion;
    private int latestVersionCode;
    private String notificationType;

    public UIModel getUiModel() {
        return uiModel;
    }

    public void setUiModel(UIModel uiModel) {
        this.uiModel = uiModel;
    }

    public int getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(int minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
