package com.obdavex.stub.server;

/**
 * Stand-in backend (part of BackendServer): one endpoint. It returns the envelope's data (a
 * record, a list, a value or null) or throws ApiError.
 */
public interface Route {
    Object handle(Req req);
}
