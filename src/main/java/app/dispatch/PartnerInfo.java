/*
 * Carries a partner label: the enum constant's string form, or null by default.
 */
package app.dispatch;

import java.util.HashMap;

public class PartnerInfo {
   public String label;

   public PartnerInfo(AdPartner partner) {
      this.label = partner.toString();
      new HashMap<>();
   }

   public PartnerInfo(){
   }
}
