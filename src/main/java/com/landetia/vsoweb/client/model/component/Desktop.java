/*
 * Persists an application's client desktop, found by id or application code, which owns its
 * top-level pages; saving or removing a desktop cascades to the pages and from them on to their
 * columns, modules and child pages.
 */
package com.landetia.vsoweb.client.model.component;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * The client desktop of an application; saving it saves its pages and their layout.
 */
@Entity
@NamedQueries({
    // findByApplicationCode can return several desktops, as no unique constraint is declared on
    // the code.
    @NamedQuery(name = "Desktop.findAllDesktops", query = "SELECT d FROM Desktop d"),
    @NamedQuery(name = "Desktop.findByDesktopId", query = "SELECT d FROM Desktop d WHERE d.desktopId = :desktopId"),
    @NamedQuery(name = "Desktop.findByApplicationCode",
            query = "SELECT d FROM Desktop d WHERE d.applicationCode = :applicationCode") })
public class Desktop {

    @Id
    @GeneratedValue
    private Long desktopId;

    private String applicationCode;

    // Page.desktop owns this link, so a page must have its desktop set to be stored as part of
    // this desktop.
    @OneToMany(mappedBy = "desktop", cascade = CascadeType.ALL)
    private List<Page> pages = new ArrayList<Page>();

    public void removePage(final Page page) {
        pages.remove(page);
    }

    public Long getDesktopId() {
        return desktopId;
    }

    public void setApplicationCode(final String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public List<Page> getPages() {
        return pages;
    }
}
