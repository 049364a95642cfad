// Stands in for the AppLog SDK's Encryptor, under the name the code's applog.api uses: a type it names.
package applog.api.encrypt;

/**
 * Encrypts what is sent.
 */
public interface Encryptor {
}
