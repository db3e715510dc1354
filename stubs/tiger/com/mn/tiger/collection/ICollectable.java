/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.collection;

public interface ICollectable {
    Object getCollectId();
}
