package com.umeng.message.common.inter;

/**
 * Stand-in for Umeng push's tag manager interface; holds the result of a tag change.
 */
public interface ITagManager {

    String SUCCESS = "ok";

    /** Outcome of a tag change: status "ok" and how many more tags the device may take. */
    class Result {
        public String status = SUCCESS;
        public int remain;
        public String msg = "";

        @Override
        public String toString() {
            return "Result{status=" + status + ", remain=" + remain + ", msg=" + msg + "}";
        }
    }
}
