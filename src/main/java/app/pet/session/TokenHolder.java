/*
 * Holds one mutable token string that getToken returns unchanged; null until assigned.
 */
package app.pet.session;

public final class TokenHolder {

    public String token;


    public String getToken() {
        return  token;
    }


}
