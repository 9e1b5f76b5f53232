// Stand-in for the mediation host's ad unit: its JSON settings and the mediator that serves it.
package com.appodeal.ads;

import org.json.JSONObject;

public class AdUnit {
    private final JSONObject jsonData;

    public AdUnit(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getMediatorName() {
        return jsonData.optString("mediator", null);
    }
}
