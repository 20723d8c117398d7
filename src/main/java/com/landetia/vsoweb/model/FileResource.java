/*
 * Persists a byte array under a string key, read back through findByKey.
 */
package com.landetia.vsoweb.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;

/**
 * A file stored in the database under a key.
 */
@Entity
@NamedQuery(name = "FileResource.findByKey", query = "SELECT f FROM FileResource f WHERE f.key = :aKey")
public class FileResource {

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Maps to column RESOURCE_KEY; no unique constraint is declared, so findByKey may return more
     * than one row.
     */
    @Column(name = "RESOURCE_KEY")
    private String key;

    @Lob
    private byte[] content;

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(final byte[] content) {
        this.content = content;
    }
}
