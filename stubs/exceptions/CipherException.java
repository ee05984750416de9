// Stand-in for zip4j's ZipException under another name: a real net.lingala.zip4j.exception.ZipException, so catching it catches what zip4j throws.
package exceptions;

public class CipherException extends net.lingala.zip4j.exception.ZipException {
    public CipherException(String message) {
        super(message);
    }
}
