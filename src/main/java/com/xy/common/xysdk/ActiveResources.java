package com.xy.common.xysdk;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Weak references to resources in use. Once a resource is collected its reference lands on the
 * queue, and {@link #cleanReferenceQueue()} drops it from the active set.
 */
final class ActiveResources {
    final ReferenceQueue<Object> resourceReferenceQueue = new ReferenceQueue<>();
    final Set<Reference<?>> activeReferences = Collections.synchronizedSet(new HashSet<Reference<?>>());

    /**
     * Blocks on the queue and runs until the thread is interrupted.
     */
    void cleanReferenceQueue() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                activeReferences.remove(resourceReferenceQueue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
