/*
 * Lists the ad partners this code recognises, each tagged with a PartnerCategory so callers can
 * group partners by role.
 */
package app.dispatch;

public enum AdPartner {
  GOOGLE_AD_MANAGER(PartnerCategory.ADSERVER),
  ADMOB(PartnerCategory.MEDIATION),
  AD_GENERATION(PartnerCategory.ADSERVER),
  UNITY_LEVELPLAY(PartnerCategory.MEDIATION),
  MAX(PartnerCategory.MEDIATION),
  NIMBUS(PartnerCategory.ADSERVER),
  OTHER(PartnerCategory.OTHER),
  CUSTOM_MEDIATION(PartnerCategory.MEDIATION),
  UNKNOWN(PartnerCategory.UNKNOWN);
   public final PartnerCategory partnerCategory;

   AdPartner(PartnerCategory category){
     this.partnerCategory = category;
   }
}
