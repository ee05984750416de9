// Stands in for ConsentInformation.PrivacyOptionsRequirementStatus of the UMP consent SDK (not served) under
// the cleaned name status.ConsentStatus.
package status;

public enum ConsentStatus {
    UNKNOWN, NOT_REQUIRED, REQUIRED
}
