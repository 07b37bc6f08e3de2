package com.obdavex.stub.server;

/**
 * Stand-in backend (part of BackendServer): a refused request. The server answers it with the
 * envelope's status and message and no data.
 */
public class ApiError extends RuntimeException {

    /** The token is unknown or absent: the user has to log in. */
    public static final int NOT_LOGIN = 403;
    /** The token was replaced by a refresh: the client refreshes it and asks again. */
    public static final int TOKEN_EXPIRED = 401;
    /** The request itself is wrong (missing field, wrong code or password, unknown id). */
    public static final int BAD_REQUEST = 400;

    final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    public static ApiError bad(String message) {
        return new ApiError(BAD_REQUEST, message);
    }
}
