package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.FileResource;

/**
 * Data Access Object interface for file resource related DB operations.
 * The operations include read by key, and save a resource to DB.
 */
public interface FileResourceDao {

    /**
     * Read the resource from DB with given key.
     * @param key - Key of the resource.
     * @return - File resource with given key. null if not found
     */
    FileResource getFileResource(String key);

    /**
     * Persist a new file resource in DB.
     * @param fileResource - file resource object to persist
     */
    void addFileResource(FileResource fileResource);

}
