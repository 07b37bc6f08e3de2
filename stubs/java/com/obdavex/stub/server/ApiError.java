package com.obdavex.stub.server;

/**
 * Stand-in backend (part of BackendServer): a refused request. The server answers it with the
 * envelope's status, code and message and no data; the codes are those EntityWrapper tells apart.
 */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** The token is unknown or absent: the user has to log in (code "1002"). */
    public static final int NOT_LOGIN = 403;
    /** The token was replaced by a refresh: the client refreshes it and asks again (code "1001"). */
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

    /** The envelope's code for this status. */
    static String code(int status) {
        switch (status) {
            case 200: return "0000";
            case TOKEN_EXPIRED: return "1001";
            case NOT_LOGIN: return "1002";
            default: return String.valueOf(status);
        }
    }
}
