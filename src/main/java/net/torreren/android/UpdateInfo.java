package net.torreren.android;

/**
 * Model class to hold data about the application update process.
 */
final class UpdateInfo {
    /**
     * Keeps the activity so the handler receiving this object can reach it.
     */
    final MainActivity activity;
    
    private int updateSetting;
    /**
     * The "" default is always overwritten by the constructor, so a null argument leaves the field
     * null.
     */
    private String rCode = "";

    /**
     * Parametrised constructor.
     *
     * @param activity main activity instance.
     * @param updateSetting update setting from the update response.
     * @param rCode code from the update response.
     */
    public UpdateInfo(MainActivity activity, int updateSetting, String rCode) {
        this.activity = activity;
        // When built by UpdateResponseListener, this value is never 0.
        this.updateSetting = updateSetting;
        this.rCode = rCode;
    }

    /**
     * Returns the code from the update response.
     *
     * @return rCode.
     */
    public final String getRCode() {
        return this.rCode;
    }

    /**
     * Returns the update setting.
     *
     * @return updateSetting.
     */
    public final int getUpdateSetting() {
        return this.updateSetting;
    }
}
