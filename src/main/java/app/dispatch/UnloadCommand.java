/*
 * Handles the unload command by calling controller.unload. The JSON parameters are ignored.
 */
package app.dispatch;

import org.json.JSONObject;

public final class UnloadCommand extends CommandBase {

   @Override
   public final void execute(JSONObject dictionary, MraidController controller) {
      controller.unload();
   }

   @Override
   public final String getName() {
      return "unload";
   }
}
