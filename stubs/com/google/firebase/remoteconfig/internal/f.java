// Stand-in for the Remote Config container of values.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class f {
  /** The values (compared by identity: the same container is the same set of values). */
  public final JSONObject b;

  private f(JSONObject values) {
    b = values;
  }

  public static a_2 a() {
    return new a_2();
  }

  public static final class a_2 {
    private Map<String, String> values = Map.of();

    public a_2 a(Map<String, String> values) {
      this.values = values;
      return this;
    }

    public f a() throws JSONException {
      JSONObject json = new JSONObject();
      for (Map.Entry<String, String> entry : values.entrySet()) {
        json.put(entry.getKey(), entry.getValue());
      }
      return new f(json);
    }
  }
}
