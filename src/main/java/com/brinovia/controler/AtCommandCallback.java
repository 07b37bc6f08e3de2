package com.brinovia.controler;

/**
 * Hears an AT-command run of {@link com.brinovia.service.AtCommandService}, one command at a time.
 */
public interface AtCommandCallback {
    /**
     * A command has ended: status "1" when the device answered (answer holds its text), "4" when
     * no answer came in time (answer is null).
     */
    void commandEnded(String command, String answer, String status);

    /** Every command of the run has ended. */
    void modifyCompleted();
}
