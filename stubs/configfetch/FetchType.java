// Stands in for ConfigFetchHandler.FetchType of Firebase Remote Config (not served).
package configfetch;

public enum FetchType {
    BASE("BASE"), REALTIME("REALTIME");

    private final String value;

    FetchType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
