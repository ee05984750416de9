// Stands in for ConsentInformation.PrivacyOptionsRequirementStatus of the UMP consent SDK (not served) under
// the name status.ConsentStatus.
package status;

public enum ConsentStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED
}
