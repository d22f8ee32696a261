// Stand-in for Firebase JobDispatcher's job (com.firebase.jobdispatcher.Job): what to run, when and
// under which constraints.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {
    /**
     * The job keeps its builder rather than copying its fields, so setters called on that builder
     * after build() also change the built job; the library's job copies the values when it is
     * built.
     */
    private final Builder b;

    private Job(Builder builder) {
        this.b = builder;
    }

    public String getTag() {
        return b.tag;
    }

    Class<? extends JobService> getService() {
        return b.service;
    }

    Bundle getExtras() {
        return b.extras;
    }

    Trigger.ExecutionWindow getTrigger() {
        return b.trigger;
    }

    boolean isRecurring() {
        return b.recurring;
    }

    boolean shouldReplaceCurrent() {
        return b.replaceCurrent;
    }

    int getLifetime() {
        return b.lifetime;
    }

    int[] getConstraints() {
        return b.constraints;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Bundle extras;
        private Trigger.ExecutionWindow trigger = Trigger.executionWindow(0, 0);
        private boolean recurring;
        private boolean replaceCurrent;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(Trigger.ExecutionWindow trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        /** Throws when the service or tag is missing, as the job could not be scheduled. */
        public Job build() {
            // Only a missing service or tag is rejected, with IllegalStateException; the library
            // validates more and throws its own validation exception.
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
