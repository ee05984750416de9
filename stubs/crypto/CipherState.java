// Stand-in for the zip4j ZipCryptoEngine (library code merged into app.compat.DispatchAdapter); called members only.
package crypto;

public class CipherState {
    public int next() {
        return 0;
    }

    public void update(byte value) {
    }
}
