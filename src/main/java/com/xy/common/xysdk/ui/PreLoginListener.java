/*
 * Records the outcome of the telecom pre-login. Result code 0 sets isOneClickLogin and stores the
 * pre-login accessCode on the helper; any other code logs the message under the tysdk tag and
 * clears the flag.
 */
package com.xy.common.xysdk.ui;

import android.util.Log;

import cn.com.chinatelecom.account.sdk.ResultListener;

import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PreLoginListener implements ResultListener {
    
    final CtLoginHelper loginHelper;

    
    
    PreLoginListener(CtLoginHelper loginHelper) {
        this.loginHelper = loginHelper;
        
    }

    
    
    @Override
    public void onResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resCode = jsonObject.getInt("result");
            if (resCode == 0) {
                // The flag is set before the data fields are read, so a malformed data object
                // still clears it through the catch.
                StringUtils.isOneClickLogin = true;
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                data.getString("operatorType");
                data.getInt("expiredTime");
                loginHelper.accessCode = data.getString("accessCode");
            } else {
                Log.e("tysdk", jsonObject.getString("msg"));
                StringUtils.isOneClickLogin = false;
            }
        } catch (
                JSONException e) {
            StringUtils.isOneClickLogin = false;
            e.printStackTrace();
        }
    }
}
