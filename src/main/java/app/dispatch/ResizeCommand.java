/*
 * Handles resize. ResizeParser turns the dictionary into the argument for controller.resize, and
 * any JSONException propagates.
 */
package app.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResizeCommand extends CommandBase {

   @Override
   public final void execute(JSONObject dictionary, MraidController controller) throws JSONException {
      controller.resize(ResizeParser.parse(dictionary));
   }

   @Override
   public final String getName() {
      return "resize";
   }
}
