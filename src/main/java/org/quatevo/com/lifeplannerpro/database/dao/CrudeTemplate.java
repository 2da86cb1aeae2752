/*
 * Generic create, read, update, delete and close contract for records of type T looked up by a key
 * of type E; deleteEntry takes a String whatever E is.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

public interface CrudeTemplate <T, E> {
    public void create(T t);

    public T getEntry(E e);

    public List<T> getAllEntries();

    public void updateEntry(T t);

    public void deleteEntry(String uuid);

    public void closeConnection();
}
