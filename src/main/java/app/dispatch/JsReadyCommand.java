/*
 * Handles jsready by marking the command complete and flagging the controller as JS-ready. It then
 * replays any viewability, position and size the controller already holds.
 */
package app.dispatch;

import org.json.JSONObject;

public final class JsReadyCommand extends CommandBase {

   /**
    * Handles the "jsready" command sent by the MRAID container.
    */
   @Override
   public final void execute(JSONObject dictionary, MraidController controller) {
      controller.commandCompleted("jsready");
      controller.jsReady = true;
      Boolean mIsViewable = controller.isViewable;
      if (mIsViewable != null) {
         controller.notifyViewable(mIsViewable);
      }

      MraidController.Position p = controller.position;
      if (p != null) {
         controller.notifyPosition(p.x, p.y);
      }

      // Size is sent only when both sides are positive. For example, width 320 and height 50 emit
      // sizeChange(320, 50), while a height of 0 sends nothing.
      int width = controller.width;
      if (width > 0) {
         int height = controller.height;
         if (height > 0) {
            controller.runJavascript(String.format("window.mraidBridge.event.sizeChange(%d, %d);", width, height));
         }
      }
   }

   @Override
   public final String getName() {
      return "jsready";
   }
}
