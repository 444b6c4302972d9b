/*
 * Handles the update-check JSON: when "update" is true and "update_setting" is non-zero, it packs
 * that setting and "r_code" into an UpdateInfo and sends it to an UpdateHandler under
 * MainActivity's default code.
 */
package net.torreren.android;

import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import net.torreren.android.wpwp.config.request.ResultCallback;

/**
 * Called on json data response.
 */
final class UpdateResponseListener implements ResultCallback {
    
    final MainActivity activity;

    UpdateResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /** {@inheritDoc} */
    @Override
    public void onResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Malformed JSON or missing keys throw JSONException, which is printed and the reply
            // dropped; for example {"update":true} without update_setting sends nothing.
            if (jsonObject.getBoolean("update")) {
                int updateSetting = jsonObject.getInt("update_setting");
                String rCode = jsonObject.getString("r_code");

                if (updateSetting != 0) {
                    // The main looper makes the handler deliver the message on the UI thread,
                    // whatever thread called onResult.
                    UpdateHandler updateHandler = new UpdateHandler(activity, Looper.getMainLooper());
                    Message message = Message.obtain();

                    message.what = MainActivity.getDefaultCode();
                    message.obj =
                            new UpdateInfo(activity, updateSetting, rCode);
                    updateHandler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
