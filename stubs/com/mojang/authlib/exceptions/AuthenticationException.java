// Stand-in for the outside profile library: a failed sign-in or session check.
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {
    /**
     * Only a message constructor is offered; the library also takes a cause.
     */
    public AuthenticationException(String message) {
        super(message);
    }
}
