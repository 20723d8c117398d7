/*
 * Persists a named page column in table DESKTOP_COLUMN with a generated id.
 */
package com.landetia.vsoweb.client.model.component;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A column of a page.
 */
@Entity
@Table(name = "DESKTOP_COLUMN")
@NamedQueries({
    // findByColumnId binds columnId, the generated key; findAllColumns returns every column.
    @NamedQuery(name = "Column.findAllColumns", query = "SELECT c FROM Column c"),
    @NamedQuery(name = "Column.findByColumnId", query = "SELECT c FROM Column c WHERE c.columnId = :columnId") })
public class Column {

    @Id
    @GeneratedValue
    private Long columnId;

    private String name;

    // Owns the link that Page.columns is mapped by, so setting this field, not adding to that
    // list, stores which page holds the column.
    @ManyToOne
    private Page page;

    public Long getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(final Page page) {
        this.page = page;
    }
}
