// Stand-in for the ad SDK's mediation partner category (the kind of partner an AdPartner is).
package app.dispatch;

/** The kind of ad partner: an ad server, a mediation layer, another partner, or unknown. */
public enum PartnerCategory {
    ADSERVER,
    MEDIATION,
    OTHER,
    UNKNOWN
}
