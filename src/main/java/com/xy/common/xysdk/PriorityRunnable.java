/*
 * Lowers the running thread to background priority, then has the held ActiveResources clean its
 * reference queue.
 */
package com.xy.common.xysdk;

class PriorityRunnable implements Runnable {

    final ActiveResources task;

    PriorityRunnable(ActiveResources task) {
        this.task = task;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        task.cleanReferenceQueue();
    }
}
