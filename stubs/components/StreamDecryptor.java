// Stand-in for the zip4j Decrypter interface as library code merged into app.compat.DispatchAdapter implements it; called members only.
package components;

public interface StreamDecryptor {
    int decrypt(byte[] data, int offset, int length) throws exceptions.CipherException;
}
