// Stand-in for the Remote Config reader of the defaults XML resource.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DefaultsXmlParser {
  private DefaultsXmlParser() {}

  /** Reads <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>. */
  public static Map<String, String> getDefaultsFromXml(Context context, int xmlResId) {
    Map<String, String> defaults = new HashMap<>();
    try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
          if ("entry".equals(tag)) {
            key = null;
            value = null;
          }
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName()) && key != null) {
            // An entry with a key but no value is kept here as an empty string, whereas the
            // library skips such an entry with a warning.
            defaults.put(key, value != null ? value : "");
          }
          tag = null;
        } else if (event == XmlPullParser.TEXT && tag != null) {
          if ("key".equals(tag)) {
            key = parser.getText().trim();
          } else if ("value".equals(tag)) {
            value = parser.getText();
          }
        }
      }
    } catch (XmlPullParserException | IOException | Resources.NotFoundException x) {
      Log.e("RemoteConfig", "Could not read the defaults XML resource", x);
    }
    return defaults;
  }
}
