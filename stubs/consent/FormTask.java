// Stands in for the UMP consent SDK's form loading step (not served) under the name consent.FormTask.
package consent;

public interface FormTask {
    void load();
}
