// Stand-in for the Remote Config container of values.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
  /** The values (compared by identity: the same container is the same set of values). */
  public final JSONObject configsJson;

  private ConfigContainer(JSONObject configsJson) {
    this.configsJson = configsJson;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private Map<String, String> values = Map.of();

    public Builder replaceConfigsWith(Map<String, String> values) {
      this.values = values;
      return this;
    }

    public ConfigContainer build() throws JSONException {
      JSONObject json = new JSONObject();
      for (Map.Entry<String, String> entry : values.entrySet()) {
        json.put(entry.getKey(), entry.getValue());
      }
      return new ConfigContainer(json);
    }
  }
}
