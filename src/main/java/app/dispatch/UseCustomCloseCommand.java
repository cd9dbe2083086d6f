/*
 * Handles useCustomClose. It stores the required boolean state on the controller, marks the
 * command complete, then notifies the custom close listener if one is set.
 */
package app.dispatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class UseCustomCloseCommand extends CommandBase {

   @Override
   public final void execute(JSONObject dictionary, MraidController controller) throws JSONException {
      boolean isCustomClose = dictionary.getBoolean("state");
      Log2.debug("Set useCustomClose to " + isCustomClose);
      // The flag is stored before the listener runs, so the listener sees the new value.
      controller.useCustomClose = isCustomClose;
      controller.commandCompleted("useCustomClose");
      CustomCloseListener listener = controller.customCloseListener;
      if (listener != null) {
         listener.onCustomCloseChanged();
      }
   }

   @Override
   public final String getName() {
      return "useCustomClose";
   }
}
