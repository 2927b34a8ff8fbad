// Stand-in for the Facebook SDK (not part of this project): no network; a failed login.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
