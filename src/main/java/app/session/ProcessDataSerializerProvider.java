/*
 * Returns the shared ProcessDataSerializer singleton rather than creating a new serializer.
 */
package app.session;

public final class ProcessDataSerializerProvider {
    public final serialization.Serial serializer() {
        return ProcessDataSerializer.INSTANCE;
    }
}
