/*
 * Callback passed to Utils.request; its callback method receives the resulting JSON object.
 */
package com.norrodor.jianyan;

import org.json.JSONObject;

interface ELFRequestCallBack {

    public void callback(JSONObject jsonObject);


}
