/*
 * Handles the open command by passing the required url to the controller.
 */
package app.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenCommand extends CommandBase {

   @Override
   public final void execute(JSONObject dictionary, MraidController controller) throws JSONException {
      // inAppNativeBrowser is read from options.extras and defaults to false when options, extras
      // or the flag is absent. A missing url throws JSONException.
      if (dictionary.has("options") && dictionary.getJSONObject("options").has("extras")) {
         controller.open(dictionary.getString("url"), dictionary.getJSONObject("options").getJSONObject("extras").optBoolean("inAppNativeBrowser", false));
      } else {
         controller.open(dictionary.getString("url"), false);
      }
   }

   @Override
   public final String getName() {
      return "open";
   }
}
