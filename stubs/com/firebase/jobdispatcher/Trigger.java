// Stand-in for Firebase JobDispatcher's triggers (com.firebase.jobdispatcher.Trigger): the window,
// in seconds from now, in which a job should run.
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    public static ExecutionWindow executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("Bad execution window " + windowStart + ".." + windowEnd);
        }
        return new ExecutionWindow(windowStart, windowEnd);
    }

    public static final class ExecutionWindow {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindow(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
