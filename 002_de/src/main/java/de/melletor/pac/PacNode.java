package de.melletor.pac;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Nodes are addressed by a deque of integer path segments. Lookup, deletion and insertion all use
 * the same path form.
 */
public interface PacNode {

    /**
     * find node on path
     */
    PacNode getNode(LinkedBlockingDeque<Integer> pathSegments);

    /**
     * find node on path and delete it.
     */
    PacNode deleteNode(LinkedBlockingDeque<Integer> pathSegments);

    /**
     * find node on path and insert new node
     */
    void insertNode(LinkedBlockingDeque<Integer> pathSegments, PacNode node);
}
