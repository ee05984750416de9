// Stand-in for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor (library code merged into app.effects.ActionDispatcher); called members only.
package t6;

public class GeneratedDescriptor {
    public String[] elementNames = new String[0];

    public GeneratedDescriptor elementDescriptor(int index) {
        // Returns itself for every index, where the real descriptor returns that element's own
        // descriptor.
        return this;
    }

    public String serialName() {
        return "";
    }
}
