package com.helper.task;

/**
 * Background work helpers; a task's result comes back through a Callback on the main thread.
 */
public class TaskRunner {

    public interface Callback<R> {
        void onComplete(R result);
    }
}
