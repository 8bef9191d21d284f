// Stand-in for the outside profile library: the sign-in service refused the credentials.
package com.mojang.authlib.exceptions;

public class InvalidCredentialsException extends AuthenticationException {
    public InvalidCredentialsException(String message) {
        super(message);
    }
}
